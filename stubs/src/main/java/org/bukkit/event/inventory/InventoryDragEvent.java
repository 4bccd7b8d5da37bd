package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;

/**
 * Stand-in for the Bukkit 1.8.8 API: the type that triumph-gui listens for. The stand-in
 * server has no dragging, so it never fires it.
 */
public class InventoryDragEvent extends InventoryEvent {

    public InventoryDragEvent(Inventory inventory) {
        super(inventory);
    }
}
