package net.selvalor.crankedutils.utils;

import org.bukkit.Sound;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;

/**
 * Stand-in for the maker's sound helper: plays when there is a player to hear it.
 */
public final class SoundUtils {

    private SoundUtils() {
    }

    public static void tryPlayErrorSound(Player player) {
        if (player != null) player.playSound(player.getLocation(), Sound.VILLAGER_NO, 1, 1);
    }

    public static void tryPlaySuccessSound(HumanEntity human) {
        if (human instanceof Player) ((Player) human).playSound(human.getLocation(), Sound.LEVEL_UP, 1, 1);
    }
}
