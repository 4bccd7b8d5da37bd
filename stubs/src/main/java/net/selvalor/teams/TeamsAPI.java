package net.selvalor.teams;

import java.util.ArrayList;
import java.util.List;

import net.selvalor.teams.struct.Team;

import org.bukkit.entity.Player;

/**
 * Stand-in for the maker's teams plug-in: teams kept in memory, made by createTeam and by
 * addMember (the console's "team" line).
 */
public final class TeamsAPI {

    private static final List<Team> TEAMS = new ArrayList<>();

    private TeamsAPI() {
    }

    public static boolean hasTeam(Player player) {
        return getTeamFromPlayer(player) != null;
    }

    public static Team getTeamFromPlayer(Player player) {
        for (Team team : TEAMS) {
            if (team.getLeader() == player || team.getMembers().contains(player)) return team;
        }
        return null;
    }

    public static Team createTeam(Player leader) {
        Team team = new Team(leader);
        TEAMS.add(team);
        return team;
    }

    /** The member leaves any team and joins the leader's, made if need be. */
    public static void addMember(Player leader, Player member) {
        TEAMS.removeIf(team -> team.getLeader() == member);
        TEAMS.forEach(team -> team.getMembers().remove(member));
        (hasTeam(leader) ? getTeamFromPlayer(leader) : createTeam(leader)).getMembers().add(member);
    }
}
