package net.selvalor.crankedpets;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for the maker's pets plug-in: a pet is a skull named as one.
 */
public final class CrankedPetsAPI {

    private CrankedPetsAPI() {
    }

    public static boolean isPet(ItemStack item) {
        return item.getType() == Material.SKULL_ITEM && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().contains("Pet");
    }
}
