/*
 * Builds a five-slot hopper menu that lets the receiving team's leader accept a duel request or,
 * by closing it, decline. Every click is cancelled by default, so only the confirm button in the
 * middle slot acts. That button sets forceClose before closing the menu, which stops the close
 * action from treating an accept as a decline; the accept then opens one confirm menu for all
 * players in the match. The button's lore lists the match settings.
 */
package net.selvalor.duels.inventory;

import dev.triumphteam.gui.components.GuiType;
import dev.triumphteam.gui.guis.Gui;
import dev.triumphteam.gui.guis.GuiItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Objects;

import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.MiscUtils;
import net.selvalor.crankedutils.utils.SoundUtils;
import net.selvalor.crankedutils.utils.items.ItemBuilder;
import net.selvalor.duels.DuelsAPI;
import net.selvalor.duels.DuelsPlugin;
import net.selvalor.duels.struct.DuelManager;
import net.selvalor.duels.struct.DuelMatch;
import net.selvalor.duels.struct.DuelPlayer;
import net.selvalor.duels.struct.DuelSetting;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;

public class DuelAcceptUI {


    /**
     * Set only by the confirm button; while it is false, any close of the menu counts as a
     * decline.
     */
    private boolean forceClose = false;
    /**
     * The match's settings map, read when the confirm button's lore is built.
     */
    private final EnumMap<DuelSetting, Boolean> currentSettings;

    private final Gui acceptUI;

    public DuelAcceptUI(DuelMatch duelMatch) {
        this.currentSettings = duelMatch.getSettings();
        this.acceptUI = new Gui(GuiType.HOPPER, "Duel Accept");

        // Cancelling every click keeps players from taking the display items out of the menu.
        acceptUI.setDefaultClickAction(event ->
                event.setCancelled(true));

        // Closing without accepting counts as declining the duel
        acceptUI.setCloseGuiAction(inventoryCloseEvent -> {

            // The accept path closes the menu too; this flag makes that close skip the decline
            // messages and removal.
            if (forceClose) return;

            DuelManager duelManager = DuelsPlugin.getInstance().getDuelManager();

            duelMatch.getTeamOne().getDuelPlayersAsPlayers().forEach(player -> {
                player.sendMessage(CC.translate(DuelManager.prefix + "&c" + duelMatch.getTeamTwo().getDuelTeamLeader().getName() + "'s team has declined the duel"));
                SoundUtils.tryPlayErrorSound(player);
            });


            duelMatch.getTeamTwo().getDuelPlayersAsPlayers().forEach(player -> {
                player.sendMessage(CC.translate(DuelManager.prefix + "&cYour team has declined the duel against " + duelMatch.getTeamOne().getDuelTeamLeader().getName() + "'s team"));
                SoundUtils.tryPlayErrorSound(player);
            });

            // Once the match is removed, the confirm button of any other open accept menu for it
            // stops at its contains check.
            duelManager.getDuelMatches().remove(duelMatch);
        });

        updateConfirmButton(duelMatch);
    }

    private void updateConfirmButton(DuelMatch duelMatch) {
        // Slot 2 is the middle of the hopper's five slots (0 to 4).
        acceptUI.updateItem(2, new GuiItem(createConfirmButton(), event -> {

            // The flag has to be set before closeInventory, since closing fires the close action;
            // if it were set afterwards, the accept would first run as a decline.
            this.forceClose = true;

            event.getWhoClicked().closeInventory();

            // A request that expired or was cancelled while this menu was open is gone.
            if (!DuelsPlugin.getInstance().getDuelManager().getDuelMatches().contains(duelMatch)) return;

            SoundUtils.tryPlaySuccessSound(event.getWhoClicked());
            event.getWhoClicked().sendMessage(CC.translate(DuelManager.prefix + "&aAccepted duel against " +  duelMatch.getTeamOne().getDuelTeamLeader().getName() + "'s team"));
            duelMatch.getTeamOne().getDuelTeamLeader().sendMessage(CC.translate(DuelManager.prefix + "&aThe player &6" +  duelMatch.getReceivingTeam().getDuelTeamLeader().getName() + " &ahas accepted your teams duel request"));


            DuelConfirmUI duelConfirmUI = new DuelConfirmUI(duelMatch);
            Gui gui = duelConfirmUI.getDuelConfirmUI();

            // Each player in the match is shown the same confirm menu instance.
            duelMatch.getAllPlayers().forEach(gui::open);
        }));
    }


    /**
     * Stores copies of the player's items on their duel player. Null slots are dropped from the
     * contents and each stack is cloned. An empty armour slot is stored as air, so each armour
     * field is always given a value.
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

    private ItemStack createConfirmButton() {
        // The short data value taken from the lime dye colour sets the glass pane's colour.
        ItemBuilder itemBuilder = new ItemBuilder(Material.STAINED_GLASS_PANE, 1, (short) DyeColor.LIME.getWoolData());

        itemBuilder.setName("&a&lAccept Duel");

        List<String> lore = new ArrayList<>();

        // One lore line per setting, in the enum declaration order that EnumMap iterates. For
        // example, a setting that is on reads as its name followed by a green ENABLED.
        currentSettings.forEach((key, value) -> lore.add("&4&l* &c" + key.getSettingName() + ": " + getEnabled(value)));

        itemBuilder.setLore(lore);
        return itemBuilder.colorize().build();
    }

    private String getEnabled(boolean enabled) {
        return enabled ? "&a&lENABLED" : "&c&lDISABLED";
    }

    public Gui getAcceptUI() {
        return acceptUI;
    }
}
