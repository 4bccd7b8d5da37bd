package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

/**
 * Stand-in for the Bukkit 1.8.8 API: a human, with an inventory and an open menu.
 */
public interface HumanEntity extends Entity, InventoryHolder {

    PlayerInventory getInventory();

    /** Opens the inventory as a menu; null when an InventoryOpenEvent handler cancels it. */
    InventoryView openInventory(Inventory inventory);

    void closeInventory();

    boolean isSleeping();
}
