package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.Inventory;

/**
 * Stand-in for the Bukkit 1.8.8 API: a player's menu opens.
 */
public class InventoryOpenEvent extends InventoryEvent implements Cancellable {

    private final HumanEntity player;

    public InventoryOpenEvent(HumanEntity player, Inventory inventory) {
        super(inventory);
        this.player = player;
    }

    public HumanEntity getPlayer() {
        return player;
    }
}
