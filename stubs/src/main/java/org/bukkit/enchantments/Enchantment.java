package org.bukkit.enchantments;

/**
 * Stand-in for the Bukkit 1.8.8 API: the enchantments that are used.
 */
public class Enchantment {

    public static final Enchantment DURABILITY = new Enchantment("DURABILITY");

    private final String name;

    private Enchantment(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
