package net.selvalor.crankedutils.utils;

import org.bukkit.ChatColor;

/**
 * Stand-in for the maker's colour helper.
 */
public final class CC {

    public static final String RedB = ChatColor.RED + "" + ChatColor.BOLD;

    private CC() {
    }

    /** '&' colour codes to chat colours. */
    public static String translate(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
