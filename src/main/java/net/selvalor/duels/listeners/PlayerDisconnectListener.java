/*
 * Treats leaving the server as an exit from a duel. A quit and a kick both reach the same duel
 * player handler used for deaths, but only when the player is in a duel whose status is active.
 * Both handlers run the same three checks in the same order.
 */
package net.selvalor.duels.listeners;

import net.selvalor.duels.DuelsAPI;
import net.selvalor.duels.DuelsPlugin;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerDisconnectListener implements Listener {

    private DuelsPlugin plugin;

    public PlayerDisconnectListener(DuelsPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void disconnectPlayer(PlayerQuitEvent event) {
        if (event.getPlayer() == null) return;

        Player player = event.getPlayer();

        if (!DuelsAPI.isPlayerInDuel(player)) return;

        if (!DuelsAPI.getDuelMatchByPlayer(player).getDuelStatus().isActive()) return;

        // Same call the death listener makes, so a disconnect is handled like a death.
        plugin.getDuelPlayerHandler().handle(player);
    }

    /**
     * Same checks as disconnectPlayer, applied when the server kicks the player.
     */
    @EventHandler
    public void kickPlayer(PlayerKickEvent event) {
        if (event.getPlayer() == null) return;

        Player player = event.getPlayer();

        if (!DuelsAPI.isPlayerInDuel(player)) return;

        if (!DuelsAPI.getDuelMatchByPlayer(player).getDuelStatus().isActive()) return;

        plugin.getDuelPlayerHandler().handle(player);
    }

}
