/*
 * Runs the pre-duel confirmation screen shared by every player of a match. Each player toggles
 * their own accept pane, and when the accepted count reaches the match's player count a
 * five-second countdown plays on the centre column. When the countdown reaches zero it sets
 * forceClose and closes every viewer's inventory, and the close handler then marks the match
 * ACTIVE and teleports both teams to their spawn points. Any ordinary close before that cancels
 * the match, removes it from the duel manager and closes the screen for everyone else. The
 * accepted count lives in this object and changes only while accept panes are built, so counting
 * and item building are tied together.
 */
package net.selvalor.duels.inventory;

import de.tr7zw.nbtapi.NBTItem;

import dev.triumphteam.gui.guis.Gui;
import dev.triumphteam.gui.guis.GuiItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import lombok.Getter;

import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.EssentialsUtils;
import net.selvalor.crankedutils.utils.MiscUtils;
import net.selvalor.crankedutils.utils.items.ItemBuilder;
import net.selvalor.duels.DuelsAPI;
import net.selvalor.duels.DuelsPlugin;
import net.selvalor.duels.struct.DuelManager;
import net.selvalor.duels.struct.DuelMatch;
import net.selvalor.duels.struct.DuelPlayer;
import net.selvalor.duels.struct.DuelStatus;
import net.selvalor.duels.utils.InventorySettings;

import org.bukkit.Bukkit;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;

public class DuelConfirmUI {

    /**
     * forceClose is raised only by the finished countdown, so the next close starts the duel;
     * closed makes the close handler act once, because closing each other player's inventory
     * re-enters that handler.
     */
    private boolean forceClose = false, closed = false;
    /**
     * acceptedPlayers is compared with maxPlayers, the match's player count when the screen is
     * built, to decide when to count down; countdownTaskID holds the repeating scheduler task so
     * stopCountdown can cancel it.
     */
    private int acceptedPlayers = 0, maxPlayers, countdownTaskID;
    private List<String> settingsLore;
    /**
     * Players who clicked an accept pane within the last 10 ticks; their further clicks are
     * ignored until the scheduled removal.
     */
    private List<Player> clickCooldown;
    private DuelMatch duelMatch;
    @Getter private final Gui duelConfirmUI;

    /**
     * Values must be registered before the splitter and buttons are built, because getSplitterItem
     * reads settingsLore and maxPlayers.
     */
    public DuelConfirmUI(DuelMatch duelMatch) {
        registerValues(duelMatch);
        this.duelConfirmUI = new Gui(6, "Duel Accept");
        // Cancels every click by default so no item can be taken out of the screen; the accept
        // panes carry their own actions.
        this.duelConfirmUI.setDefaultClickAction(event -> event.setCancelled(true));
        this.duelConfirmUI.setCloseGuiAction(event -> {
            // Ordinary close path, for example with players A and B: A closing sets CANCELLED, B's
            // inventory is closed and B is told A aborted; B's close then re-enters here, skips
            // this block because closed is set, and returns at the CANCELLED check below.
            if(!forceClose && !closed) {
                closed = true;
                duelMatch.setDuelStatus(DuelStatus.CANCELLED);
                Player closingPlayer = (Player) event.getPlayer();
                List<Player> players = duelMatch.getAllPlayers();
                // The closer is taken out of this list so the loop below reaches only the other
                // players.
                players.remove(closingPlayer);
                stopCountdown();
                closingPlayer.sendMessage(CC.translate(DuelManager.prefix + "&cYou have aborted your duel"));
                DuelsPlugin.getInstance().getDuelManager().getDuelMatches().remove(duelMatch);
                players.forEach(player -> {
                    player.closeInventory();
                    player.sendMessage(CC.translate(DuelManager.prefix + "&cThis duel has been aborted by " + closingPlayer.getName()));
                });
            }

            if(duelMatch.getDuelStatus() == DuelStatus.CANCELLED) return;

            // Reached only with forceClose set: the first close caused by the countdown starts the
            // duel, and the closes that follow return here because closed is already true.
            if(closed) return;

            closed = true;
            List<Player> players = duelMatch.getAllPlayers();
            duelMatch.setDuelStatus(DuelStatus.ACTIVE);
            // The arena is in use until the match ends, so findOpenArena skips it.
            duelMatch.getDuelArena().setActive(true);
            // Closing each inventory re-enters this handler, which returns at the closed check
            // since it was set just above.
            players.forEach(player -> {
                EssentialsUtils.clearTeleportRequests(player);
                player.closeInventory();
                player.sendMessage(CC.translate(DuelManager.prefix + "&aThe duel has started"));
            });

            startDuel();

        });
        splitGui(0);
        addPlayersConfirmButtonsToUI();
    }

    /**
     * Handles team one and then team two the same way: inventory and armour are saved before the
     * teleport and the match settings are applied after it, so the saved copy holds what the
     * player had before the duel.
     */
    private void startDuel() {
        for (Player teamOnePlayer : duelMatch.getTeamOne().getDuelPlayersAsPlayers()) {
            resetInventory(teamOnePlayer);
            teamOnePlayer.teleport(duelMatch.getDuelArena().getSpawnPointOne(), PlayerTeleportEvent.TeleportCause.PLUGIN);

            InventorySettings.applyInventorySettings(teamOnePlayer, duelMatch.getSettings());
        }

        for(Player teamTwoPlayer : duelMatch.getTeamTwo().getDuelPlayersAsPlayers()) {
            resetInventory(teamTwoPlayer);
            teamTwoPlayer.teleport(duelMatch.getDuelArena().getSpawnPointTwo(), PlayerTeleportEvent.TeleportCause.PLUGIN);

            InventorySettings.applyInventorySettings(teamTwoPlayer, duelMatch.getSettings());
        }
    }

    private void registerValues(DuelMatch duelMatch) {
        duelMatch.setDuelStatus(DuelStatus.CONFIRMING);
        this.duelMatch = duelMatch;
        this.maxPlayers = duelMatch.getAllPlayers().size();
        this.clickCooldown = new ArrayList<>();
        List<String> settingsLore = new ArrayList<>();
        duelMatch.getSettings().forEach((key, value) -> settingsLore.add("&4&l* &c" + key.getSettingName() + ": " + getEnabled(value)));
        this.settingsLore = settingsLore;
    }

    private void addPlayersConfirmButtonsToUI() {
        List<Player> teamOne = duelMatch.getTeamOne().getDuelPlayersAsPlayers();
        List<Player> teamTwo = duelMatch.getTeamTwo().getDuelPlayersAsPlayers();
        // Team one fills the left four columns of the top three rows and team two the mirrored
        // right four columns, leaving column five for the splitter; each array has 12 slots, used
        // in team order.
        int[] teamOneSlots = {0, 1, 2, 3, 9, 10, 11, 12, 18, 19, 20, 21};
        int[] teamTwoSlots = {8, 7, 6, 5, 17, 16, 15, 14, 26, 25, 24, 23};

        for(int i = 0; i < teamOne.size(); i++) {
            // Each pane starts not accepted; building it with false leaves acceptedPlayers at zero
            // because the decrement only runs when the count is above zero.
            this.duelConfirmUI.updateItem(teamOneSlots[i], new GuiItem(setupPlayersAcceptButton(teamOne.get(i), false), event -> {
                runAcceptCheck(event);
            }));
        }

        for(int i = 0; i < teamTwo.size(); i++) {
            this.duelConfirmUI.updateItem(teamTwoSlots[i], new GuiItem(setupPlayersAcceptButton(teamTwo.get(i), false), event -> {
                runAcceptCheck(event);
            }));
        }
    }

    private void runAcceptCheck(InventoryClickEvent event) {
        // The cooldown is per clicking player and lasts 10 ticks, about half a second at 20 ticks
        // per second; it is set before the ownership check, so a click on someone else's pane also
        // starts it.
        if(clickCooldown.contains(event.getWhoClicked())) return;
        clickCooldown.add((Player) event.getWhoClicked());
        Bukkit.getScheduler().runTaskLater(DuelsPlugin.getInstance(), () -> clickCooldown.remove(event.getWhoClicked()), 10L);

        // Owner and current state are read back from the NBT tags written in
        // setupPlayersAcceptButton, so the pane itself carries that player's acceptance.
        NBTItem nbtItem = new NBTItem(event.getCurrentItem());
        UUID playerUUID = UUID.fromString(nbtItem.getString("playerUUID"));

        // Only the player the button belongs to may toggle it
        if (!event.getWhoClicked().getUniqueId().equals(playerUUID)) return;

        // Rebuilding with the inverted flag also updates acceptedPlayers and may start or stop the
        // countdown, and the new item gets the same handler so it can be toggled again.
        this.duelConfirmUI.updateItem(event.getSlot(), new GuiItem(setupPlayersAcceptButton(Bukkit.getPlayer(playerUUID), !nbtItem.getBoolean("accepted")), innerEvent -> {
            runAcceptCheck(innerEvent);
        }));

        updateGuiForAllPlayers();
    }

    private void updateGuiForAllPlayers() {
        duelMatch.getAllPlayers().forEach(Player::updateInventory);
    }

    /**
     * Builds a pane and changes the shared counter as a side effect: in a two-player match, A
     * accepting gives 1, B accepting gives 2, which equals maxPlayers and starts the countdown,
     * and A then unaccepting gives 1, cancels the task and resets the splitter.
     */
    private ItemStack setupPlayersAcceptButton(Player player, boolean accepted) {
        ItemBuilder itemBuilder = new ItemBuilder(Material.STAINED_GLASS_PANE, "&a&lAccept? &7(" + player.getName() + ")", new String[]{"&fClick to accept the duel"});

        if(accepted) {
            acceptedPlayers++;
            itemBuilder.setDurability(DyeColor.LIME.getWoolData());
            itemBuilder.setGlowing();

            if (acceptedPlayers == maxPlayers) {
                startCountdown();
            }

        } else {
            itemBuilder.setDurability(DyeColor.RED.getWoolData());
            if (acceptedPlayers != 0) {
                acceptedPlayers--;

                stopCountdown();
            }

        }

        // The owner's UUID and the accepted flag are stored as NBT tags on the item so
        // runAcceptCheck can read them back on a click.
        NBTItem nbtItem  = new NBTItem(itemBuilder.colorize().build());
        nbtItem.setString("playerUUID", player.getUniqueId().toString());
        nbtItem.setBoolean("accepted", accepted);

        return nbtItem.getItem();
    }

    /**
     * Resets the splitter to its waiting state after cancelling the task, so an interrupted
     * countdown leaves no number showing.
     */
    private void stopCountdown() {
        DuelsPlugin.getInstance().getServer().getScheduler().cancelTask(countdownTaskID);
        splitGui(0);
    }

    private void startCountdown() {
        // AtomicInteger gives the repeating lambda a counter it can change, which a local int
        // captured by the lambda could not be.
        AtomicInteger countdown = new AtomicInteger(5);

        // Runs at once and then every 20 ticks: the splitter shows 5, 4, 3, 2 and 1 at ticks 0 to
        // 80 with a sound after each, and at tick 100 it shows 0, the task is cancelled and all
        // inventories close.
        countdownTaskID = DuelsPlugin.getInstance().getServer().getScheduler().scheduleSyncRepeatingTask(DuelsPlugin.getInstance(), () -> {
            splitGui(countdown.get());

            if(countdown.get() == 0) {
                stopCountdown();
                // Set before closing so the close handler takes the start path instead of
                // cancelling the match.
                forceClose = true;
                duelMatch.getAllPlayers().forEach(HumanEntity::closeInventory);
                return;
            }

            countdown.getAndDecrement();
            getAllPlayers().forEach(player -> player.playSound(player.getLocation(), Sound.SUCCESSFUL_HIT, 2.0f, 2.0f));

        }, 0L, 20L);
    }

    private List<Player> getAllPlayers() {
        return duelMatch.getAllPlayers();
    }

    private void splitGui(int num) {
        // Fills column five of all six rows, the gap between the two teams' pane areas.
        for (int i = 1; i < 7; i++) {
            this.duelConfirmUI.updateItem(i, 5, new GuiItem(getSplitterItem(num)));
        }
    }

    private ItemStack getSplitterItem(int num) {
        // The stack size shows the seconds left; zero is shown as a single pane.
        ItemBuilder itemBuilder = new ItemBuilder(Material.STAINED_GLASS_PANE, num == 0 ? 1 : num);
        itemBuilder.setLore(settingsLore);

        switch (num) {
            case 0:
                // At zero the title depends on whether every player has accepted: after a finished
                // countdown it reads starting, otherwise waiting.
                if(maxPlayers == acceptedPlayers) {
                    itemBuilder.setName("&a&lStarting Duel..");
                } else {
                    itemBuilder.setName("&fWaiting for players to accept...");
                }
                break;
            // Colours step from yellow at 5 (default branch) to orange at 4 and 3 and red at 2 and
            // 1.
            case 1:
            case 2:
                itemBuilder.setDurability(DyeColor.RED.getWoolData());
                itemBuilder.setName("&c&l" + num + "..");
                break;
            case 3:
            case 4:
                itemBuilder.setDurability(DyeColor.ORANGE.getWoolData());
                itemBuilder.setName("&6&l" + num + "..");
                break;
            default:
                itemBuilder.setDurability(DyeColor.YELLOW.getWoolData());
                itemBuilder.setName("&e&l" + num + "..");
                break;
        }

        return itemBuilder.colorize().build();
    }

    private String getEnabled(boolean enabled) {
        return enabled ? "&a&lENABLED" : "&c&lDISABLED";
    }

    /**
     * Saves rather than clears: non-null stacks are cloned into the DuelPlayer in order without
     * their slot positions, and each missing armour piece is stored as an AIR stack so none of the
     * four armour values is null.
     */
    private void resetInventory(Player player) {
        DuelPlayer duelPlayer = DuelsAPI.getDuelPlayerByPlayer(player);
        assert duelPlayer != null;

        ItemStack[] itemStacks = Arrays.stream(player.getInventory().getContents())
                .filter(Objects::nonNull)
                .map(ItemStack::clone)
                .toArray(ItemStack[]::new);

        duelPlayer.setInitialInventory(itemStacks);
        duelPlayer.setHelmet(MiscUtils.defaultIfNull(player.getInventory().getHelmet(), new ItemStack(Material.AIR)).clone());
        duelPlayer.setChestplate(MiscUtils.defaultIfNull(player.getInventory().getChestplate(), new ItemStack(Material.AIR)).clone());
        duelPlayer.setLeggings(MiscUtils.defaultIfNull(player.getInventory().getLeggings(), new ItemStack(Material.AIR)).clone());
        duelPlayer.setBoots(MiscUtils.defaultIfNull(player.getInventory().getBoots(), new ItemStack(Material.AIR)).clone());
    }

}
