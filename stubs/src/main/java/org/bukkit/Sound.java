package org.bukkit;

/**
 * Stand-in for the Bukkit 1.8.8 API: the sounds that are played.
 */
public enum Sound {
    ANVIL_BREAK, ANVIL_LAND, LEVEL_UP, SUCCESSFUL_HIT, VILLAGER_NO
}
