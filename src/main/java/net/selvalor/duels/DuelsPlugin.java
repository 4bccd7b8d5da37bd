/*
 * Sets up the duels plugin and winds it down. On enable it publishes the static instance, then
 * builds the manager, loads arenas, and creates the player handler before registering the command
 * and listeners. On disable it saves arenas, then handles each active match. It moves online
 * players to the spawn of "world" and files each participant's duel-start items with the collect
 * plugin.
 */
package net.selvalor.duels;

import java.util.List;
import java.util.Objects;

import me.mattstudios.mf.base.CommandManager;

import net.selvalor.collect.CollectPlugin;
import net.selvalor.collect.struct.CollectCategory;
import net.selvalor.collect.struct.CollectType;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.InventoryUtils;
import net.selvalor.duels.commands.DuelCommand;
import net.selvalor.duels.listeners.DamageListener;
import net.selvalor.duels.listeners.PlayerDeathListener;
import net.selvalor.duels.listeners.PlayerDisconnectListener;
import net.selvalor.duels.listeners.PlayerListener;
import net.selvalor.duels.struct.ArenaRegister;
import net.selvalor.duels.struct.DuelManager;
import net.selvalor.duels.struct.DuelMatch;
import net.selvalor.duels.struct.DuelPlayer;
import net.selvalor.duels.struct.DuelPlayerHandler;
import net.selvalor.duels.struct.DuelStatus;

import org.bukkit.Bukkit;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class DuelsPlugin extends JavaPlugin {

    private static DuelsPlugin instance;

    private DuelManager duelManager;
    private ArenaRegister arenaRegister;

    private DuelPlayerHandler duelPlayerHandler;

    @Override
    public void onEnable() {
        // Set first, so getInstance, and through it DuelsAPI's static manager field, can reach
        // this plugin.
        instance = this;
        this.duelManager = new DuelManager(this);
        this.arenaRegister = new ArenaRegister(this);
        // Arenas are loaded before anything can ask findOpenArena for one.
        this.arenaRegister.loadAll();
        this.duelPlayerHandler = new DuelPlayerHandler(this);

        CommandManager commandManager = new CommandManager(this);
        commandManager.register(new DuelCommand(this));

        registerListeners();
    }

    @Override
    public void onDisable() {
        // Arenas are saved before the matches are wound down.
        arenaRegister.saveAll();

        getLogger().info("Removing players from active duel matches...");

        for (DuelMatch duelMatch : duelManager.getDuelMatches()) {
            // Matches that are not ACTIVE are left untouched here, and their players get no stored
            // items.
            if (duelMatch.getDuelStatus() != DuelStatus.ACTIVE) continue;
            getLogger().info("Arena: " + duelMatch.getDuelArena().getArenaName() + " Removing " + duelMatch.getAllPlayers().size() + " players");
            for (DuelPlayer duelPlayer : duelMatch.getAllDuelPlayers()) {
                // Only online players are cleared, moved and told; the items of those who have
                // left are stored below all the same.
                if (duelPlayer.getPlayer() != null) {
                    // A player already marked dead is not cleared, but is still teleported and
                    // messaged.
                    if (!duelPlayer.isDead())
                        InventoryUtils.clearInventory(duelPlayer.getPlayer());

                    duelPlayer.getPlayer()
                            .teleport(Bukkit.getWorld("world").getSpawnLocation(), PlayerTeleportEvent.TeleportCause.UNKNOWN);

                    duelPlayer.getPlayer().sendMessage(CC.translate("&cYour duel match has been forcefully "));
                }
                // These are the items snapshotted when the player joined, not what they hold now.
                // They are filed under the player's UUID string as a DUEL category with the
                // current time.
                List<ItemStack> items = DuelsAPI.getItemsFromPlayer(Objects.requireNonNull(duelPlayer));
                // An empty list skips filing, so no empty category is created.
                if (items.size() == 0) continue;
                CollectPlugin.getInstance().getCollectManager().getOrCreate(duelPlayer.getPlayerUUID().toString())
                        .add(
                                new CollectCategory(
                                        CollectType.DUEL,
                                        items.toArray(new ItemStack[items.size() - 1]),
                                        CC.RedB + "Your duel items",
                                        System.currentTimeMillis()
                                ));
            }
        }
    }

    /**
     * Each listener is registered with this plugin as its owner.
     */
    private void registerListeners() {
        final PluginManager pluginManager = getServer().getPluginManager();
        pluginManager.registerEvents(new PlayerDeathListener(this), this);
        pluginManager.registerEvents(new PlayerDisconnectListener(this), this);
        pluginManager.registerEvents(new DamageListener(this), this);
        pluginManager.registerEvents(new PlayerListener(), this);
    }

    /**
     * Holds null until onEnable has run.
     */
    public static DuelsPlugin getInstance() {
        return instance;
    }

    public DuelManager getDuelManager() {
        return duelManager;
    }

    public ArenaRegister getArenaRegister() {
        return arenaRegister;
    }


    public DuelPlayerHandler getDuelPlayerHandler() {
        return duelPlayerHandler;
    }
}
