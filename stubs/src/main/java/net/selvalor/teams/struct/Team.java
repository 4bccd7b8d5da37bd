package net.selvalor.teams.struct;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/**
 * Stand-in for the maker's teams plug-in: a leader and the other members.
 */
public class Team {

    private final Player leader;
    private final List<Player> members = new ArrayList<>();

    public Team(Player leader) {
        this.leader = leader;
    }

    public OfflinePlayer getLeader() {
        return leader;
    }

    /** The players other than the leader. */
    public List<Player> getMembers() {
        return members;
    }
}
