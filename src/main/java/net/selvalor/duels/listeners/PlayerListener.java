/*
 * Limits what duel players may do. Players joining in a world whose name contains "tournament" are
 * reset to the main world's spawn with empty armour and inventory. Once a match is active, picking
 * up or dropping items, placing or breaking blocks and opening other inventories are cancelled.
 * Commands are blocked unless they start with an allowed prefix. Teleports are blocked unless
 * caused by an ender pearl or a plugin.
 */
package net.selvalor.duels.listeners;

import java.util.Arrays;
import java.util.Locale;

import net.selvalor.crankedutils.utils.CC;
import net.selvalor.duels.DuelsAPI;
import net.selvalor.duels.struct.DuelManager;
import net.selvalor.duels.struct.DuelStatus;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerListener implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        if (event.getPlayer() == null) return;

        // Only joins inside a world whose name contains "tournament" are reset; all others return
        // untouched.
        if (!event.getPlayer().getWorld().getName().contains("tournament")) {
            return;
        }
        // Sends the player to the spawn of the world named "world", then clears the four armour
        // slots and the main inventory.
        event.getPlayer().teleport(Bukkit.getWorld("world").getSpawnLocation(), PlayerTeleportEvent.TeleportCause.UNKNOWN);
        event.getPlayer().getInventory().setArmorContents(new ItemStack[4]);
        event.getPlayer().getInventory().clear();
    }

    @EventHandler
    public void onPickUpWhileInGame(PlayerPickupItemEvent event) {
        // Pickup checks isPlayerInDuel, while the block, drop, command, inventory and teleport
        // handlers check isParticipant.
        if (!DuelsAPI.isPlayerInDuel(event.getPlayer())) return;

        if (!DuelsAPI.getDuelMatchByPlayer(event.getPlayer()).getDuelStatus().isActive()) return;

        event.setCancelled(true);
    }

    @EventHandler
    public void onBlockPlaceWhileInGame(BlockPlaceEvent event) {
        if (!DuelsAPI.isParticipant(event.getPlayer())) return;

        if (!DuelsAPI.getDuelMatchByPlayer(event.getPlayer()).getDuelStatus().isActive()) return;

        event.setCancelled(true);
    }

    @EventHandler
    public void onBlockBreakWhileInGame(BlockBreakEvent event) {
        if (!DuelsAPI.isParticipant(event.getPlayer())) return;

        if (!DuelsAPI.getDuelMatchByPlayer(event.getPlayer()).getDuelStatus().isActive()) return;

        event.setCancelled(true);
    }

    @EventHandler
    public void onDropWhileInGame(PlayerDropItemEvent event) {
        if (!DuelsAPI.isParticipant(event.getPlayer())) return;

        if (!DuelsAPI.getDuelMatchByPlayer(event.getPlayer()).getDuelStatus().isActive()) return;

        event.setCancelled(true);
    }

    /**
     * LOWEST priority runs first, so later listeners see the command already cancelled.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onCommandWhileInGame(PlayerCommandPreprocessEvent event) {
        if (!DuelsAPI.isParticipant(event.getPlayer())) return;

        // Compares against DuelStatus.ACTIVE directly instead of calling isActive().
        if (DuelsAPI.getDuelMatchByPlayer(event.getPlayer()).getDuelStatus() != DuelStatus.ACTIVE) return;

        // Removes every slash and lowercases, e.g. "/MSG Bob hi" becomes "msg bob hi". That starts
        // with "msg", so it is allowed.
        String command = event.getMessage().replace("/", "").toLowerCase(Locale.ROOT);

        // Prefix match against excludedBlockedCommands: "/report" becomes "report", which does not
        // start with "r ", so it is cancelled. "/r hi" passes.
        if (Arrays.stream(excludedBlockedCommands).noneMatch(command::startsWith)) {
            event.setCancelled(true);
            Player player = event.getPlayer();
            player.sendMessage(CC.translate(DuelManager.prefix + "&cYou cannot run " + event.getMessage() + " while in a duel"));
            player.playSound(player.getLocation(), Sound.ANVIL_LAND, 2.0F, 2.0F);
        }
    }

    @EventHandler
    public void onOpenInventory(InventoryOpenEvent event) {
        if (event.getPlayer() == null) return;

        if (event.getInventory() == null) return;

        // Leaves the player's own inventory open to them.
        if (event.getInventory() == event.getPlayer().getInventory()) return;

        // The cast to Player in the next lines needs this check.
        if (!(event.getPlayer() instanceof Player)) return;

        if (!DuelsAPI.isParticipant((Player) event.getPlayer())) return;

        if (!DuelsAPI.getDuelMatchByPlayer((Player) event.getPlayer()).getDuelStatus().isActive()) return;

        event.setCancelled(true);
        event.getPlayer().sendMessage(CC.translate("&cYou cannot open external inventories while in a duel match"));
    }

    /**
     * Allowed command prefixes, tested with startsWith. The trailing space in "r " stops longer
     * commands beginning with r from passing.
     */
    private final String[] excludedBlockedCommands = {
            "f c", "bless", "feed", "msg", "r "
    };

    @EventHandler
    public void teleport(PlayerTeleportEvent event) {
        if (!DuelsAPI.isParticipant(event.getPlayer())) return;

        // Unlike the other handlers, no match status is checked here. Only ender pearl and plugin
        // teleports pass.
        if (event.getCause() != PlayerTeleportEvent.TeleportCause.ENDER_PEARL &&
                event.getCause() != PlayerTeleportEvent.TeleportCause.PLUGIN) {
            event.setCancelled(true);
            event.getPlayer().sendMessage(CC.translate(DuelManager.prefix + "&cYou cannot teleport during a duel match"));
        }
    }

}
