package net.selvalor.crankedutils.utils.items;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.selvalor.crankedutils.utils.CC;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Stand-in for the maker's item builder.
 */
public class ItemBuilder {

    private final ItemStack itemStack;
    private final ItemMeta meta;

    public ItemBuilder(Material material, int amount, short durability) {
        this.itemStack = new ItemStack(material, amount, durability);
        this.meta = itemStack.getItemMeta();
    }

    public ItemBuilder(Material material, int amount) {
        this(material, amount, (short) 0);
    }

    public ItemBuilder(Material material, String name, String[] lore) {
        this(material, name, Arrays.asList(lore));
    }

    public ItemBuilder(Material material, String name, List<String> lore) {
        this(material, 1);
        setName(name);
        setLore(lore);
    }

    public ItemBuilder setName(String name) {
        meta.setDisplayName(name);
        return this;
    }

    public ItemBuilder setLore(List<String> lore) {
        meta.setLore(lore);
        return this;
    }

    public ItemBuilder setDurability(short durability) {
        itemStack.setDurability(durability);
        return this;
    }

    /** An enchantment's glow. */
    public ItemBuilder setGlowing() {
        meta.addEnchant(Enchantment.DURABILITY, 1, true);
        return this;
    }

    /** Translates the '&' colour codes of the name and lore. */
    public ItemBuilder colorize() {
        if (meta.hasDisplayName()) meta.setDisplayName(CC.translate(meta.getDisplayName()));
        if (meta.hasLore()) meta.setLore(meta.getLore().stream().map(CC::translate).collect(Collectors.toList()));
        return this;
    }

    public ItemStack build() {
        itemStack.setItemMeta(meta);
        return itemStack;
    }
}
