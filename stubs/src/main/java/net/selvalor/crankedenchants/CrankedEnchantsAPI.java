package net.selvalor.crankedenchants;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for the maker's enchants plug-in: a soul gem is an emerald named as one.
 */
public final class CrankedEnchantsAPI {

    private CrankedEnchantsAPI() {
    }

    public static boolean isSoulGem(ItemStack item) {
        return item.getType() == Material.EMERALD && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().contains("Soul Gem");
    }
}
