package de.tr7zw.nbtapi;

import net.minecraft.server.v1_8_R3.ItemStack;
import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;

/**
 * Stand-in for the NBT-API's NBTItem: reads and writes an item's NBT tags on a copy of it, given
 * back by getItem().
 */
public class NBTItem {

    private final ItemStack handle;

    public NBTItem(org.bukkit.inventory.ItemStack item) {
        this.handle = CraftItemStack.asNMSCopy(item);
        if (!handle.hasTag()) handle.setTag(new NBTTagCompound());
    }

    public String getString(String key) {
        return handle.getTag().getString(key);
    }

    public void setString(String key, String value) {
        handle.getTag().setString(key, value);
    }

    public Boolean getBoolean(String key) {
        return handle.getTag().getBoolean(key);
    }

    public void setBoolean(String key, Boolean value) {
        handle.getTag().setBoolean(key, value);
    }

    public org.bukkit.inventory.ItemStack getItem() {
        return CraftItemStack.asBukkitCopy(handle);
    }
}
