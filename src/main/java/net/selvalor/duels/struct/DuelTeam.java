package net.selvalor.duels.struct;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/**
 * Duel Team Class
 *
 * Stores information about each duel team
 *
 */
public class DuelTeam {

    /**
     * The leader is held apart from the members list, and every roster method appends the leader.
     */
    private DuelPlayer duelLeader;

    private List<DuelPlayer> duelTeamMembers;

    /**
     * Gets DuelTeamPlayers
     *
     * @return DuelTeamPlayers
     */
    public List<DuelPlayer> getDuelPlayersAsDuelPlayers() {
        // Always a fresh list with the leader last, so callers can change it without touching the
        // team.
        List<DuelPlayer> players = new ArrayList<>(duelTeamMembers);

        players.add(duelLeader);

        return players;
    }

    /**
     * Gets the amount of players on team
     *
     * @return int size
     */
    public int getAmountOfPlayers() {
        // Members plus the leader, so never less than one.
        return getDuelPlayersAsDuelPlayers().size();
    }

    /**
     * Gets the duel leader as a player instead of a class
     *
     * @return Player duel leader
     */
    public Player getDuelTeamLeader() {
        return Bukkit.getPlayer(duelLeader.getPlayerUUID());
    }

    /**
     * Gets the duel leader as an offline player, whose name and UUID stay known after they leave
     *
     * @return OfflinePlayer duel leader
     */
    public OfflinePlayer getDuelTeamLeaderAsOfflinePlayer() {
        return Bukkit.getOfflinePlayer(duelLeader.getPlayerUUID());
    }

    /**
     * Gets the list of players from the DuelTeamPlayer list
     *
     * @return duel team players
     */
    public List<Player> getDuelPlayersAsPlayers() {
        // Bukkit.getPlayer returns null for offline players, who are left out of the list.
        return getDuelPlayersAsDuelPlayers()
                .stream().map(duelPlayer -> Bukkit.getPlayer(duelPlayer.getPlayerUUID())).filter(Objects::nonNull).collect(Collectors.toList());
    }

    /**
     * Get the UUIDs of the players in the team
     *
     * @return uuid list
     */
    public List<UUID> getDuelPlayersAsPlayerUUIDs() {
        return getDuelPlayersAsDuelPlayers()
                .stream().map(DuelPlayer::getPlayerUUID).collect(Collectors.toList());
    }

    /**
     * Get the total amount of remaining alive players
     * @return amount
     */
    public int getRemainingPlayersAmount() {
        // The leader is counted too. This reaches zero only when the leader and every member are
        // dead.
        return (int) getDuelPlayersAsDuelPlayers().stream().filter(duelPlayer -> !duelPlayer.isDead()).count();
    }

    /**
     * Gets a DuelPlayer by a Player
     *
     * @param player player to get as duel player from
     * @return duel player
     */
    public DuelPlayer getDuelPlayerFromPlayer(Player player) {
        for (DuelPlayer duelPlayer : getDuelPlayersAsDuelPlayers()) {
            if(duelPlayer.getPlayerUUID().equals(player.getUniqueId())) {
                return duelPlayer;
            }
        }

        // Null when the player is not on this team.
        return null;
    }

    /**
     * Provide an instance of a predicate that will run on all the members of the team
     * @param condition condition checkin against
     * @return if it met condition
     */
    public boolean checkConditionOnMembers(Predicate<Player> condition) {
        // Stops at the first failing player. The roster always holds at least the leader, so the
        // predicate always runs at least once.
        for (Player player : getDuelPlayersAsPlayers()) {
            if(!condition.test(player)) {
                return false;
            }
        }

        return true;
    }

    public DuelTeam(DuelPlayer duelLeader, List<DuelPlayer> duelTeamMembers) {
        this.duelLeader = duelLeader;
        // The members list is kept by reference, so later changes the caller makes to it show up
        // in this team.
        this.duelTeamMembers = duelTeamMembers;
    }
    
}
