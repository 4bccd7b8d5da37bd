package net.selvalor.crankedutils.utils;

import org.bukkit.entity.Player;

/**
 * Stand-in for the maker's inventory helper.
 */
public final class InventoryUtils {

    private InventoryUtils() {
    }

    /** Empties the contents and the armour slots. */
    public static void clearInventory(Player player) {
        player.getInventory().clear();
        player.getInventory().setArmorContents(null);
    }
}
