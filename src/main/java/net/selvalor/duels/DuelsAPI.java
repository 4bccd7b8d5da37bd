/*
 * Offers static lookups and helpers over the duel matches held by the plugin's DuelManager. It
 * finds a player's team, entry, match or duel status by scanning every match's two teams, and it
 * snapshots inventories into DuelPlayer records. Those snapshots are later turned back into item
 * lists. The manager is read once, when the class first loads, so nothing here may be used before
 * the plugin's onEnable has set its instance and manager.
 */
package net.selvalor.duels;

import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import net.selvalor.crankedutils.utils.MiscUtils;
import net.selvalor.duels.struct.DuelArena;
import net.selvalor.duels.struct.DuelManager;
import net.selvalor.duels.struct.DuelMatch;
import net.selvalor.duels.struct.DuelPlayer;
import net.selvalor.duels.struct.DuelSetting;
import net.selvalor.duels.struct.DuelTeam;
import net.selvalor.teams.TeamsAPI;
import net.selvalor.teams.struct.Team;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class DuelsAPI {

    private static DuelManager duelManager = DuelsPlugin.getInstance().getDuelManager();

    /**
     * Builds a DuelTeam from the player's Teams team, creating a new Teams team when the player
     * has none, so calling this has that side effect. The team's leader, not always the sender,
     * becomes the DuelTeam's first argument.
     */
    private static DuelTeam createDuelTeamFromPlayer(Player sender) {
        Team team;
        if (TeamsAPI.hasTeam(sender)) {
            team = TeamsAPI.getTeamFromPlayer(sender);
        } else {
            team = TeamsAPI.createTeam(sender);
        }

        List<DuelPlayer> duelPlayerList = new ArrayList<>();
        // A null or empty member list leaves the duel member list empty instead of failing.
        if (team.getMembers() != null && team.getMembers().size() > 0) {
             team.getMembers().stream().map(DuelsAPI::createDuelPlayer).forEach(duelPlayerList::add);
        }

        Player player = team.getLeader().getPlayer();
        return new DuelTeam(createDuelPlayer(player), duelPlayerList);
    }

    /**
     * Snapshots the inventory at call time, cloning each item so later changes to the live
     * inventory leave the record unchanged. Empty slots are dropped, so slot positions are lost:
     * 36 slots with 3 filled give an array of 3. An empty armour slot is stored as an AIR item
     * rather than null.
     */
    private static DuelPlayer createDuelPlayer(Player player) {
        return new DuelPlayer(player.getUniqueId(),
                Arrays.stream(player.getInventory().getContents())
                        .filter(Objects::nonNull)
                        .map(ItemStack::clone)
                        .toArray(ItemStack[]::new),
                MiscUtils.defaultIfNull(player.getInventory().getHelmet(), new ItemStack(Material.AIR)).clone(),
                MiscUtils.defaultIfNull(player.getInventory().getChestplate(), new ItemStack(Material.AIR)).clone(),
                MiscUtils.defaultIfNull(player.getInventory().getLeggings(), new ItemStack(Material.AIR)).clone(),
                MiscUtils.defaultIfNull(player.getInventory().getBoots(), new ItemStack(Material.AIR)).clone()
        );

    }

    /**
     * Checks team two before team one in each match. A player found in no match gets a fresh team
     * from createDuelTeamFromPlayer, so this does not return a match team for them.
     */
    public static DuelTeam getDuelTeamByPlayer(Player player) {
        for (DuelMatch duelMatch : duelManager.getDuelMatches()) {
            if (duelMatch.getTeamTwo().getDuelPlayersAsPlayers().contains(player))
                return duelMatch.getTeamTwo();
            if (duelMatch.getTeamOne().getDuelPlayersAsPlayers().contains(player))
                return duelMatch.getTeamOne();
        }
        return createDuelTeamFromPlayer(player);
    }

    /**
     * Matches by UUID rather than by Player object, and returns null when no match holds the
     * player.
     */
    public static DuelPlayer getDuelPlayerByPlayer(Player player) {
        for (DuelMatch duelMatch : duelManager.getDuelMatches()) {
            for (DuelPlayer duelPlayer : duelMatch.getTeamTwo().getDuelPlayersAsDuelPlayers()) {
                if (duelPlayer.getPlayerUUID().equals(player.getUniqueId()))
                    return duelPlayer;
            }
            for (DuelPlayer duelPlayer : duelMatch.getTeamOne().getDuelPlayersAsDuelPlayers()) {
                if (duelPlayer.getPlayerUUID().equals(player.getUniqueId()))
                    return duelPlayer;
            }
        }

        System.out.println("not a player?");

        return null;
    }

    /**
     * For a player outside every match, the team passed on is newly built, and building it may
     * create a Teams team.
     */
    public static DuelMatch getDuelMatchByPlayer(Player player) {
        return duelManager.getDuelMatchFromTeam(getDuelTeamByPlayer(player));
    }

    /**
     * Returns a new map on each call, keyed by every DuelSetting with its default, so callers may
     * change it freely.
     */
    public static EnumMap<DuelSetting, Boolean> getDefaultSettings() {
        EnumMap<DuelSetting, Boolean> settings = Maps.newEnumMap(DuelSetting.class);
        for (DuelSetting value : DuelSetting.values()) {
            settings.put(value, value.isDefaultSetting());
        }
        return settings;
    }

    /**
     * Relies on the equality of Player objects in each team's player list.
     */
    public static boolean isPlayerInDuel(Player player) {
        for (DuelMatch duelMatch : duelManager.getDuelMatches()) {
            if (duelMatch.getTeamTwo().getDuelPlayersAsPlayers().contains(player))
                return true;
            if (duelMatch.getTeamOne().getDuelPlayersAsPlayers().contains(player))
                return true;
        }
        return false;
    }

    /**
     * Only flags matching entries as dead and does nothing else; setPlayerDeadAndCheckForWin is
     * the path that also handles the win check. Entries already dead are skipped, and every match
     * is scanned.
     */
    public static void setPlayerDeadInDuel(Player player) {
        for (DuelMatch duelMatch : duelManager.getDuelMatches()) {
            if (duelMatch.getTeamTwo().getDuelPlayersAsPlayers().contains(player)) {
                for (DuelPlayer duelPlayer : duelMatch.getTeamTwo().getDuelPlayersAsDuelPlayers()) {

                    if (!duelPlayer.isDead() && duelPlayer.getPlayerUUID().equals(player.getUniqueId())) {
                        duelPlayer.setDead(true);
                    }
                }
            }
            if (duelMatch.getTeamOne().getDuelPlayersAsPlayers().contains(player))
                for (DuelPlayer duelPlayer : duelMatch.getTeamOne().getDuelPlayersAsDuelPlayers()) {

                    if (!duelPlayer.isDead() && duelPlayer.getPlayerUUID().equals(player.getUniqueId())) {
                        duelPlayer.setDead(true);
                    }
                }
        }
    }

    /**
     * Eliminates the player as a death does: cleared, sent to the spawn of "world", and the match
     * ends when their team has no one left.
     */
    public static void setPlayerDeadAndCheckForWin(Player player) {
        DuelsPlugin.getInstance().getDuelPlayerHandler().handle(player);
    }

    /**
     * Joins every member's stored inventory and armour, then drops nulls and the AIR placeholders
     * made by createDuelPlayer. For example, a member with no helmet adds no item for it.
     */
    public static List<ItemStack> getItemsFromTeam(DuelTeam duelTeam) {
        List<ItemStack> itemStacks = new ArrayList<>();
        duelTeam.getDuelPlayersAsDuelPlayers().forEach(duelPlayer -> {
            itemStacks.addAll(Arrays.asList(duelPlayer.getInitialInventory()));
            itemStacks.add(duelPlayer.getHelmet());
            itemStacks.add(duelPlayer.getChestplate());
            itemStacks.add(duelPlayer.getLeggings());
            itemStacks.add(duelPlayer.getBoots());
        });
        return itemStacks
                .stream()
                .filter(Objects::nonNull)
                .filter(itemStack -> itemStack.getType() != Material.AIR)
                .collect(Collectors.toList());

    }

    /**
     * Works the same way as getItemsFromTeam, but for one entry only.
     */
    public static List<ItemStack> getItemsFromPlayer(DuelPlayer duelPlayer) {
        List<ItemStack> itemStacks = new ArrayList<>(Arrays.asList(duelPlayer.getInitialInventory()));
        itemStacks.add(duelPlayer.getHelmet());
        itemStacks.add(duelPlayer.getChestplate());
        itemStacks.add(duelPlayer.getLeggings());
        itemStacks.add(duelPlayer.getBoots());

        return itemStacks
                .stream()
                .filter(Objects::nonNull)
                .filter(itemStack -> itemStack.getType() != Material.AIR)
                .collect(Collectors.toList());

    }

    public static DuelArena findOpenArena() {

        // shuffled so that free arenas are picked at random
        List<DuelArena> duelArenas = new ArrayList<>(DuelsPlugin.getInstance().getArenaRegister().getCacheValues());
        Collections.shuffle(duelArenas);
        for (DuelArena duelArena : duelArenas) {
            if (!duelArena.isActive())
                return duelArena;
        }

        // Reached when every arena is active or none is registered.
        return null;
    }

    /**
     * Null or offline players count as non-participants before any match is scanned.
     */
    public static boolean isParticipant(Player player) {
        if (player == null) return false;
        if (!player.isOnline()) return false;
        for (DuelMatch duelMatch : DuelsPlugin.getInstance().getDuelManager().getDuelMatches()) {
            if (duelMatch.getAllPlayers().contains(player))
                return true;
        }
        return false;
    }

}
