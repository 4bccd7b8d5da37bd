package org.bukkit.inventory;

/**
 * Stand-in for the Bukkit 1.8.8 API: what owns an inventory.
 */
public interface InventoryHolder {
}
