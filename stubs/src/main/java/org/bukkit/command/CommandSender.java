package org.bukkit.command;

/**
 * Stand-in for the Bukkit 1.8.8 API: whoever runs a command.
 */
public interface CommandSender {

    void sendMessage(String message);

    String getName();

    boolean hasPermission(String name);
}
