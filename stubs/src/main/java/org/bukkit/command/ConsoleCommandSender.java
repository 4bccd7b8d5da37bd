package org.bukkit.command;

/**
 * Stand-in for the Bukkit 1.8.8 API: the server console as a command sender.
 */
public interface ConsoleCommandSender extends CommandSender {
}
