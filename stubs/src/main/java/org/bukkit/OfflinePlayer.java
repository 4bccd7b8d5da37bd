package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

/**
 * Stand-in for the Bukkit 1.8.8 API: a player who may be offline.
 */
public interface OfflinePlayer {

    String getName();

    UUID getUniqueId();

    boolean isOnline();

    /** The online player, or null while offline. */
    Player getPlayer();
}
