package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

/**
 * Stand-in for the Bukkit 1.8.8 API: an event about an open menu's inventory.
 */
public abstract class InventoryEvent extends Event {

    private final Inventory inventory;

    protected InventoryEvent(Inventory inventory) {
        this.inventory = inventory;
    }

    /** The menu's (top) inventory. */
    public Inventory getInventory() {
        return inventory;
    }
}
