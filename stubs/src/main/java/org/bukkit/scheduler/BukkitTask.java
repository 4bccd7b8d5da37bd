package org.bukkit.scheduler;

/**
 * Stand-in for the Bukkit 1.8.8 API: a scheduled task.
 */
public interface BukkitTask {
}
