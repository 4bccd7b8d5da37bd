package org.bukkit.craftbukkit.v1_8_R3.inventory;

import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for CraftBukkit's item bridge: copies between Bukkit items and the server's own, the
 * NBT tag travelling in the Bukkit item's meta.
 */
public final class CraftItemStack {

    private CraftItemStack() {
    }

    public static net.minecraft.server.v1_8_R3.ItemStack asNMSCopy(ItemStack original) {
        ItemStack copy = original.clone();
        CraftMetaItem meta = (CraftMetaItem) copy.getItemMeta();
        NBTTagCompound tag = meta.tag;
        meta.tag = null;
        copy.setItemMeta(meta);
        return new net.minecraft.server.v1_8_R3.ItemStack(copy, tag);
    }

    public static ItemStack asBukkitCopy(net.minecraft.server.v1_8_R3.ItemStack original) {
        ItemStack copy = original.getItem().clone();
        CraftMetaItem meta = (CraftMetaItem) copy.getItemMeta();
        meta.tag = original.hasTag() ? original.getTag().clone() : null;
        copy.setItemMeta(meta);
        return copy;
    }
}
