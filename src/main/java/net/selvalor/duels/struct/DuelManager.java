package net.selvalor.duels.struct;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import net.selvalor.duels.DuelsPlugin;

/**
 * Holds every match, requested or active, in one list. The status decides which view it appears
 * in.
 */
public class DuelManager {

    private final DuelsPlugin plugin;

    /**
     * Colour-coded text, passed through CC.translate before being sent.
     */
    public static String prefix = "&e&lDuels &8➥ ";
    private final List<DuelMatch> duelMatches;

    public DuelManager(DuelsPlugin plugin) {

        this.plugin = plugin;

        duelMatches = new ArrayList<>();

    }

    /**
     * Each call builds a new filtered list. Matches whose status is not active are counted as
     * requested.
     */
    public List<DuelMatch> getActiveDuelMatches() {
        return duelMatches.stream().filter(duelMatch -> duelMatch.getDuelStatus().isActive()).collect(Collectors.toList());
    }

    public List<DuelMatch> getRequestedDuelMatches() {
        return duelMatches.stream().filter(duelMatch -> !duelMatch.getDuelStatus().isActive()).collect(Collectors.toList());
    }

    /**
     * Leaders are compared by UUID, so a team whose leader has left still finds its own match. The
     * first match in list order wins. Returns null when none is found.
     */
    public DuelMatch getDuelMatchFromTeam(DuelTeam duelTeam) {
        UUID leader = duelTeam.getDuelTeamLeaderAsOfflinePlayer().getUniqueId();
        for (DuelMatch duelMatch : duelMatches) {
            if (duelMatch.getTeamTwo().getDuelTeamLeaderAsOfflinePlayer().getUniqueId().equals(leader)) {
                return duelMatch;
            }
            if (duelMatch.getTeamOne().getDuelTeamLeaderAsOfflinePlayer().getUniqueId().equals(leader)) {
                return duelMatch;
            }
        }
        return null;
    }

    /**
     * Same leader test as getDuelMatchFromTeam, returning whether any match was found.
     */
    public boolean hasBeenDueled(DuelTeam duelTeam) {
        return getDuelMatchFromTeam(duelTeam) != null;
    }

    /**
     * Returns the live list, so changes to it change the manager's state.
     */
    public List<DuelMatch> getDuelMatches() {
        return duelMatches;
    }

}
