package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;

/**
 * Stand-in for the Bukkit 1.8.8 API: an online player, implemented by CraftPlayer.
 */
public interface Player extends HumanEntity, OfflinePlayer {

    void playSound(Location location, Sound sound, float volume, float pitch);

    void updateInventory();
}
