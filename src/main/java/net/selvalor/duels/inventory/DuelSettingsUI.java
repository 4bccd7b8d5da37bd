/*
 * Lets a player toggle each duel setting and then send the duel request. Every DuelSetting gets an
 * item that flips its entry in the shared settings map, redraws itself and redraws the confirm
 * button, whose lore lists the settings. Confirming looks for an open arena, registers a new match
 * in SELECTING state with the duel manager, sends the other leader a clickable accept message and
 * schedules expiry after 600 ticks. The first team passed in is treated as the sender and the
 * second as the receiver.
 */
package net.selvalor.duels.inventory;

import dev.triumphteam.gui.guis.Gui;
import dev.triumphteam.gui.guis.GuiItem;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

import lombok.Getter;

import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.Clickable;
import net.selvalor.crankedutils.utils.GuiUtil;
import net.selvalor.crankedutils.utils.SoundUtils;
import net.selvalor.crankedutils.utils.items.ItemBuilder;
import net.selvalor.duels.DuelsAPI;
import net.selvalor.duels.DuelsPlugin;
import net.selvalor.duels.struct.DuelArena;
import net.selvalor.duels.struct.DuelManager;
import net.selvalor.duels.struct.DuelMatch;
import net.selvalor.duels.struct.DuelSetting;
import net.selvalor.duels.struct.DuelStatus;
import net.selvalor.duels.struct.DuelTeam;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class DuelSettingsUI {

    private boolean forceClose = false;
    /**
     * The map passed in is kept and changed in place by the toggles, and the same instance is
     * handed to the DuelMatch on confirm; it must hold a value for every DuelSetting, because
     * buildSetting and the toggle unbox it.
     */
    private EnumMap<DuelSetting, Boolean> currentSettings;

    @Getter private final Gui settingsUI;

    public DuelSettingsUI(DuelTeam teamOne, DuelTeam teamTwo, EnumMap<DuelSetting, Boolean> currentSettings) {
        this.currentSettings = currentSettings;

        settingsUI = new Gui(3, "Duel Settings");
        settingsUI.setDefaultClickAction((event) -> event.setCancelled(true));

        // The confirm button is placed before the settings are added, so addItem fills the free
        // slots around it and the filler takes whatever slots remain.
        updateConfirmButton(teamOne, teamTwo);

        for(DuelSetting duelSetting: DuelSetting.values()) {
            settingsUI.addItem(new GuiItem(buildSetting(duelSetting), event -> {
                // Writes the inverse of the current value back into the map, then rebuilds this
                // item and the confirm button so both show the new state.
                currentSettings.put(duelSetting, !currentSettings.get(duelSetting));
                settingsUI.updateItem(event.getSlot(), buildSetting(duelSetting));
                updateConfirmButton(teamOne, teamTwo);
                SoundUtils.tryPlaySuccessSound(event.getWhoClicked());
            }));
        }

        settingsUI.getFiller().fill(new GuiItem(GuiUtil.createFillerItem()));
    }

    private void updateConfirmButton(DuelTeam senderTeam, DuelTeam receiverTeam) {
        // Row 3, column 5 is the bottom centre slot; each call replaces the button so its lore
        // lists the current settings.
        settingsUI.updateItem(3, 5, new GuiItem(createConfirmButton(), event -> {
            forceClose = true;
            event.getWhoClicked().closeInventory();
            SoundUtils.tryPlaySuccessSound(event.getWhoClicked());
            DuelArena duelArena = DuelsAPI.findOpenArena();

            // With no open arena only the sender's leader is told, and no match is created or
            // registered.
            if(duelArena == null) {
                senderTeam.getDuelTeamLeader().sendMessage(CC.translate(DuelManager.prefix + "&eYou cannot duel as there are no open arenas"));
                return;
            }

            // The match is created INACTIVE and moved to SELECTING right away, the status the
            // expiry task below looks for.
            DuelMatch duelMatch = new DuelMatch(
                    senderTeam,
                    receiverTeam,
                    currentSettings,
                    duelArena,
                    DuelStatus.INACTIVE
            );

            duelMatch.setDuelStatus(DuelStatus.SELECTING);

            // Registering the match lets the expiry check remove it later; a match no longer in
            // the list is left alone by that check.
            DuelsPlugin.getInstance().getDuelManager().getDuelMatches().add(duelMatch);

            // Clicking the message runs the duel accept command with the sending leader's name.
            Clickable clickable = new Clickable(
                    CC.translate(DuelManager.prefix + "&eThe player &7" + senderTeam.getDuelTeamLeader().getName() + " &ehas sent your team a duel request"),
                    "&7Click &fhere &7to accept the duel",
                    "/duel accept " + senderTeam.getDuelTeamLeader().getName()
            );

            clickable.sendToPlayer(receiverTeam.getDuelTeamLeader());

            senderTeam.getDuelTeamLeader().sendMessage(CC.translate(DuelManager.prefix + "&eDuel request sent to " + receiverTeam.getDuelTeamLeader().getName() + "'s team"));
            senderTeam.getDuelTeamLeader().sendMessage(CC.translate(DuelManager.prefix + "&eThis duel request will expire in &730 seconds"));

            // Expire the request after 30 seconds (600 ticks)
            DuelsPlugin.getInstance().getServer().getScheduler().runTaskLater(DuelsPlugin.getInstance(), () -> {
                // Expiry only acts on a request still waiting for an answer: SELECTING, the status
                // it was registered with, and still registered (not declined, cancelled or
                // dropped). Any other request leaves the match and the players untouched.
                if(duelMatch.getDuelStatus() == DuelStatus.SELECTING
                        && DuelsPlugin.getInstance().getDuelManager().getDuelMatches().remove(duelMatch)) {

                    // Both leaders get a message and an error sound, and only when expiry actually
                    // removed the match.
                    duelMatch.getTeamOne().getDuelTeamLeader().sendMessage(CC.translate(DuelManager.prefix + "&cYour duel request to " + duelMatch.getTeamTwo().getDuelTeamLeader().getName() + " has expired"));
                    duelMatch.getTeamTwo().getDuelTeamLeader().sendMessage(CC.translate(DuelManager.prefix + "&cThe incoming duel request from " + duelMatch.getTeamOne().getDuelTeamLeader().getName() + " has expired"));

                    SoundUtils.tryPlayErrorSound(duelMatch.getTeamTwo().getDuelTeamLeader());
                    SoundUtils.tryPlayErrorSound(duelMatch.getTeamOne().getDuelTeamLeader());
                }
            }, 600L);

        }));
    }

    private ItemStack createConfirmButton() {
        ItemBuilder itemBuilder = new ItemBuilder(Material.STAINED_GLASS_PANE, 1, (short) DyeColor.LIME.getWoolData());
        itemBuilder.setName("&a&lConfirm Selection");
        List<String> lore = new ArrayList<>();
        currentSettings.forEach((key, value) -> lore.add("&4&l* &c" + key.getSettingName() + ": " + getEnabled(value)));
        itemBuilder.setLore(lore);
        return itemBuilder.colorize().build();
    }

    private String getEnabled(boolean enabled) {
        return enabled ? "&a&lENABLED" : "&c&lDISABLED";
    }

    /**
     * Replaces the {enabled} placeholder in the setting's lore with the coloured status and adds a
     * glow when the setting is on.
     */
    private ItemStack buildSetting(DuelSetting duelSetting) {
        List<String> lore = new ArrayList<>();

        boolean enabled = currentSettings.get(duelSetting);

        for(String line : duelSetting.getDisplayLore()) {
            if(line.contains("{enabled}")) {
                line = line.replace("{enabled}", getEnabled(enabled));
            }

            lore.add(line);
        }

        ItemBuilder itemBuilder = new ItemBuilder(duelSetting.getDisplayMaterial(), duelSetting.getDisplayName(), lore);

        if(enabled) {
            itemBuilder.setGlowing();
        }

        return itemBuilder.colorize().build();
    }

}
