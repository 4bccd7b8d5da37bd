package net.selvalor.crankedutils.utils;

import org.bukkit.entity.Player;

/**
 * Stand-in for the maker's Essentials helper. The stand-in server has no Essentials, so there
 * are no teleport requests to clear.
 */
public final class EssentialsUtils {

    private EssentialsUtils() {
    }

    public static void clearTeleportRequests(Player player) {
    }
}
