package org.bukkit.event;

/**
 * Stand-in for the Bukkit 1.8.8 API: a class holding event handlers.
 */
public interface Listener {
}
