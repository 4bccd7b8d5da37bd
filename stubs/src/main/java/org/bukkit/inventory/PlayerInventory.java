package org.bukkit.inventory;

/**
 * Stand-in for the Bukkit 1.8.8 API: a player's 36 slots and 4 armour slots.
 */
public interface PlayerInventory extends Inventory {

    ItemStack getHelmet();

    ItemStack getChestplate();

    ItemStack getLeggings();

    ItemStack getBoots();

    /** Boots, leggings, chestplate, helmet. */
    ItemStack[] getArmorContents();

    void setArmorContents(ItemStack[] items);
}
