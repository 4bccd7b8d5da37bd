package net.selvalor.crankedutils.utils;

import net.selvalor.crankedutils.utils.items.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for the maker's menu helper.
 */
public final class GuiUtil {

    private GuiUtil() {
    }

    /** A nameless grey pane. */
    public static ItemStack createFillerItem() {
        return new ItemBuilder(Material.STAINED_GLASS_PANE, 1, (short) 7).setName(" ").build();
    }
}
