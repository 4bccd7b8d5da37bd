package org.bukkit.command;

import org.bukkit.plugin.Plugin;

/**
 * Stand-in for the Bukkit 1.8.8 API: a command that belongs to a plug-in.
 */
public interface PluginIdentifiableCommand {

    Plugin getPlugin();
}
