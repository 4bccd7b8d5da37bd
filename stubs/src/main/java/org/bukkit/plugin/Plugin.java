package org.bukkit.plugin;

import java.util.logging.Logger;

import org.bukkit.Server;

/**
 * Stand-in for the Bukkit 1.8.8 API: a loaded plug-in.
 */
public interface Plugin {

    Server getServer();

    String getName();

    Logger getLogger();
}
