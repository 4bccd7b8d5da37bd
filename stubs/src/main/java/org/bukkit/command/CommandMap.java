package org.bukkit.command;

/**
 * Stand-in for the Bukkit 1.8.8 API: the commands a server knows.
 */
public interface CommandMap {

    boolean register(String label, String fallbackPrefix, Command command);

    Command getCommand(String name);

    boolean dispatch(CommandSender sender, String commandLine);
}
