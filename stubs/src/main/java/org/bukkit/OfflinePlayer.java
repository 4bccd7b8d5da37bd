package org.bukkit;

import org.bukkit.entity.Player;

/**
 * Stand-in for the Bukkit 1.8.8 API: a player who may be offline.
 */
public interface OfflinePlayer {

    boolean isOnline();

    /** The online player, or null while offline. */
    Player getPlayer();
}
