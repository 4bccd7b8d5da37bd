package org.bukkit.event.inventory;

/**
 * Stand-in for the Bukkit 1.8.8 API: kinds of inventory and their sizes.
 */
public enum InventoryType {

    CHEST(27), DISPENSER(9), WORKBENCH(10), BREWING(4), HOPPER(5), PLAYER(36);

    private final int size;

    InventoryType(int size) {
        this.size = size;
    }

    public int getDefaultSize() {
        return size;
    }
}
