/*
 * Holds one duel between two teams, together with its settings map, arena and status. teamOne is
 * also the sending team and teamTwo the receiving team. The combined player lists are rebuilt on
 * each call, with team one first, and they feed messaging and member checks. Only the status can
 * change after construction.
 */
package net.selvalor.duels.struct;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.function.Predicate;

import net.selvalor.crankedutils.utils.CC;

import org.bukkit.entity.Player;

public class DuelMatch {

    private DuelTeam teamOne;
    private DuelTeam teamTwo;
    private EnumMap<DuelSetting, Boolean> settings;
    private DuelArena duelArena;
    private DuelStatus duelStatus;

    /**
     * Same field as getTeamOne.
     */
    public DuelTeam getSendingTeam() {
        return teamOne;
    }

    /**
     * Same field as getTeamTwo.
     */
    public DuelTeam getReceivingTeam() {
        return teamTwo;
    }

    /**
     * Builds a new list on each call, team one's players before team two's. Adding to or removing
     * from it leaves the teams unchanged.
     */
    public List<DuelPlayer> getAllDuelPlayers() {
        List<DuelPlayer> players = new ArrayList<>();
        players.addAll(teamOne.getDuelPlayersAsDuelPlayers());
        players.addAll(teamTwo.getDuelPlayersAsDuelPlayers());
        return players;
    }

    public List<Player> getAllPlayers() {
        List<Player> players = new ArrayList<>();
        players.addAll(teamOne.getDuelPlayersAsPlayers());
        players.addAll(teamTwo.getDuelPlayersAsPlayers());
        return players;
    }

    /**
     * Translates the message once for each recipient through CC.translate.
     */
    public void sendToAllPlayers(String message) {
        getAllPlayers().forEach(player -> player.sendMessage(CC.translate(message)));
    }

    /**
     * Stops at the first player who fails. With no players it returns true, e.g. an empty match
     * passes any condition.
     */
    public boolean checkConditionOnMembers(Predicate<Player> condition) {
        for (Player player : getAllPlayers()) {
            if (!condition.test(player)) return false;
        }
        return true;
    }

    public DuelTeam getTeamOne() {
        return teamOne;
    }

    public DuelTeam getTeamTwo() {
        return teamTwo;
    }

    public EnumMap<DuelSetting, Boolean> getSettings() {
        return settings;
    }

    public DuelArena getDuelArena() {
        return duelArena;
    }

    public DuelStatus getDuelStatus() {
        return duelStatus;
    }

    public DuelMatch(DuelTeam teamOne, DuelTeam teamTwo, EnumMap<DuelSetting, Boolean> settings, DuelArena duelArena, DuelStatus duelStatus) {
        this.teamOne = teamOne;
        this.teamTwo = teamTwo;
        this.settings = settings;
        this.duelArena = duelArena;
        this.duelStatus = duelStatus;
    }

    /**
     * The only setter, so every other field keeps the value given to the constructor.
     */
    public void setDuelStatus(DuelStatus duelStatus) {
        this.duelStatus = duelStatus;
    }

}
