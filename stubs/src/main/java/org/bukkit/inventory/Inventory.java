package org.bukkit.inventory;

import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

/**
 * Stand-in for the Bukkit 1.8.8 API: slots of items, implemented by CraftInventory.
 */
public interface Inventory {

    int getSize();

    InventoryType getType();

    InventoryHolder getHolder();

    List<HumanEntity> getViewers();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    ItemStack[] getContents();

    /** Puts the items in free slots; returns what did not fit, by argument index. */
    HashMap<Integer, ItemStack> addItem(ItemStack... items);

    boolean contains(Material material);

    /** Removes every stack of the type. */
    void remove(Material material);

    /** Removes every stack equal to the item. */
    void remove(ItemStack item);

    void clear();
}
