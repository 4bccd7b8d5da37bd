package org.bukkit.inventory;

/**
 * Stand-in for the Bukkit 1.8.8 API: an open menu over the player's own inventory.
 */
public class InventoryView {

    private final Inventory topInventory;

    public InventoryView(Inventory topInventory) {
        this.topInventory = topInventory;
    }

    public Inventory getTopInventory() {
        return topInventory;
    }
}
