package org.bukkit.event.server;

import org.bukkit.event.Event;

/**
 * Stand-in for the Bukkit 1.8.8 API: the type that matt-framework listens for. The stand-in
 * server stops the JVM's plug-in with the server, so it never fires it.
 */
public class PluginDisableEvent extends Event {
}
