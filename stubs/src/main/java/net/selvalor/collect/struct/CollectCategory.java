package net.selvalor.collect.struct;

import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for the maker's /collect plug-in: one titled bundle of items for a player.
 */
public class CollectCategory {

    private final CollectType type;
    private final ItemStack[] items;
    private final String title;
    private final long time;

    public CollectCategory(CollectType type, ItemStack[] items, String title, long time) {
        this.type = type;
        this.items = items;
        this.title = title;
        this.time = time;
    }

    public CollectType getType() {
        return type;
    }

    public ItemStack[] getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }
}
