/*
 * Runs first among death listeners when a player dies in a duel whose status is active. It empties
 * the death drops and passes the player to the plugin's duel player handler. Deaths outside a
 * duel, or in a match that is not active, are left alone.
 */
package net.selvalor.duels.listeners;

import net.selvalor.duels.DuelsAPI;
import net.selvalor.duels.DuelsPlugin;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class PlayerDeathListener implements Listener {

    private final DuelsPlugin plugin;

    public PlayerDeathListener(DuelsPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * LOWEST priority runs before the other priorities, so later listeners on this event already
     * see the emptied drop list.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void deathEvent(PlayerDeathEvent event) {

        if (event.getEntity() == null) return;

        Player player = event.getEntity();

        if (!DuelsAPI.isPlayerInDuel(player)) return;

        if (!DuelsAPI.getDuelMatchByPlayer(player).getDuelStatus().isActive()) return;

        // Emptying the drops keeps the dead player's items from landing on the ground.
        event.getDrops().clear();

        plugin.getDuelPlayerHandler().handle(player);
    }

}
