package org.bukkit;

/**
 * Stand-in for the Bukkit 1.8.8 API: a world, implemented by CraftWorld.
 */
public interface World {

    String getName();

    Location getSpawnLocation();
}
