package net.selvalor.crankedutils.utils.items;

import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for the maker's item helper: armour pieces, swords and axes, by type.
 */
public final class ItemUtils {

    private ItemUtils() {
    }

    public static boolean isArmor(ItemStack item) {
        return item != null && item.getType().name().matches(".*_(HELMET|CHESTPLATE|LEGGINGS|BOOTS)");
    }

    public static boolean isWeapon(ItemStack item) {
        return item != null && item.getType().name().matches(".*_(SWORD|AXE)");
    }
}
