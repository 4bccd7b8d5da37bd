package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Stand-in for the Bukkit 1.8.8 API: the server, implemented by CraftServer.
 */
public interface Server {

    String getBukkitVersion();

    Player getPlayer(UUID uuid);

    Player getPlayer(String name);

    OfflinePlayer getOfflinePlayer(UUID uuid);

    World getWorld(String name);

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    Inventory createInventory(InventoryHolder owner, int size, String title);

    Inventory createInventory(InventoryHolder owner, InventoryType type, String title);

    int broadcastMessage(String message);
}
