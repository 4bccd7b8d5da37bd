/*
 * Handles the /duel command and its setspawn, cancel and accept subcommands, which move a duel
 * request between teams through its stages. Sending checks the target and the sender's existing
 * match, then opens a settings menu for the sender's team against the target's team. Accepting
 * checks the receiving team's match and opens an accept menu for its leader. The state shared by
 * these handlers is the duel manager's list of matches, which they read for status and from which
 * cancel and re-send remove matches; send and accept both also require the players involved to
 * stand where region PvP is off.
 */
package net.selvalor.duels.commands;

import me.mattstudios.mf.annotations.Command;
import me.mattstudios.mf.annotations.Completion;
import me.mattstudios.mf.annotations.Default;
import me.mattstudios.mf.annotations.Optional;
import me.mattstudios.mf.annotations.Permission;
import me.mattstudios.mf.annotations.SubCommand;
import me.mattstudios.mf.base.CommandBase;

import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.SoundUtils;
import net.selvalor.crankedutils.utils.WorldGuardUtils;
import net.selvalor.duels.DuelsAPI;
import net.selvalor.duels.DuelsPlugin;
import net.selvalor.duels.inventory.DuelAcceptUI;
import net.selvalor.duels.inventory.DuelSettingsUI;
import net.selvalor.duels.struct.DuelArena;
import net.selvalor.duels.struct.DuelManager;
import net.selvalor.duels.struct.DuelMatch;
import net.selvalor.duels.struct.DuelStatus;
import net.selvalor.duels.struct.DuelTeam;

import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * duel [player]
 * duel setspawn [arena] [team]
 * duel cancel
 * duel accept [player]
 */

@Command("duel")
public class DuelCommand extends CommandBase {

    /**
     * Plugin handle used to reach the duel manager and the arena register; set once by the
     * constructor.
     */
    private final DuelsPlugin plugin;

    public DuelCommand(DuelsPlugin plugin) {
        this.plugin = plugin;
    }


    /**
     * The command framework fills toDuel from the typed name, so with no argument it is null and
     * only usage lines are shown. Checks run in this order: console rejected, target online,
     * existing match, safezone, equal team sizes; only then does the settings menu open.
     */
    @Default
    public void defaultCommand(CommandSender commandSender, @Optional @Completion("#players") Player toDuel) {

        if (!(commandSender instanceof Player)) {
            commandSender.sendMessage(CC.translate("&cOnly players can execute this command"));
            return;
        }

        Player sender = (Player) commandSender;

        if (toDuel == null) {
            sender.sendMessage(CC.translate("&cPlayer Duels"));
            sender.sendMessage(CC.translate("&f/duel <player>"));
            return;
        }

        if (!toDuel.isOnline()) {
            sender.sendMessage(CC.translate("&cThat player is not online"));
            SoundUtils.tryPlayErrorSound(sender);
            return;
        }

        // If the sender is in a listed match, a team member who sent that request is blocked, as is
        // anyone whose team's duel has begun. Otherwise the sender is on the receiving side, and
        // the incoming request is dropped so a new one can be sent.
        if (plugin.getDuelManager().getDuelMatches().contains(DuelsAPI.getDuelMatchByPlayer(sender))) {
            DuelMatch duelMatch = DuelsAPI.getDuelMatchByPlayer(sender);

            if(duelMatch.getSendingTeam().getDuelPlayersAsPlayers().contains(sender)) {
                sender.sendMessage(CC.translate(DuelManager.prefix + "&cYou have already sent another team a duel request"));
                SoundUtils.tryPlayErrorSound(sender);
                return;
            }

            if (duelMatch.getDuelStatus() == DuelStatus.ACTIVE) {
                sender.sendMessage(CC.translate(DuelManager.prefix + "&cYour team is already in a duel"));
                SoundUtils.tryPlayErrorSound(sender);
                return;
            }

            // Dropping the old match lets execution fall through to the normal send checks below
            // instead of returning.
            DuelsPlugin.getInstance().getDuelManager().getDuelMatches().remove(duelMatch);
            sender.sendMessage(CC.translate(DuelManager.prefix + "&cYour incoming duel request has been cancelled"));

        }

        // canPvPInRegion returning true means PvP is allowed where the sender stands, and that
        // blocks the request, so a send only goes ahead from a region with PvP off.
        if (WorldGuardUtils.canPvPInRegion(sender)) {
            sender.sendMessage(CC.translate(DuelManager.prefix + "&cYou cannot send a duel request unless you are in a safezone"));
            SoundUtils.tryPlayErrorSound(sender);
            return;
        }

        DuelTeam senderDuelTeam = DuelsAPI.getDuelTeamByPlayer(sender);
        DuelTeam receiverDuelTeam = DuelsAPI.getDuelTeamByPlayer(toDuel);

        // Teams must be the same size: a 2-player team sending to a 3-player team gets the message
        // showing "(2 players)", and nothing opens.
        if (senderDuelTeam.getAmountOfPlayers() != receiverDuelTeam.getAmountOfPlayers()) {
            sender.sendMessage(CC.translate(DuelManager.prefix + "&cYour team &7(" + senderDuelTeam.getAmountOfPlayers() + " players)" + " &cdoes not have equal players to this team"));
            return;
        }


        // The settings menu starts from the default settings and opens only for the sender; what
        // happens next is driven by that menu.
        DuelSettingsUI duelSettingsUI = new DuelSettingsUI(senderDuelTeam, receiverDuelTeam, DuelsAPI.getDefaultSettings());
        duelSettingsUI.getSettingsUI().open(sender);
    }

    /**
     * Admin-only. With an unknown arena name, it registers a new arena whose two spawn points are
     * both the player's location, then confirms with a message and sound. With a known name, it
     * moves one spawn point instead and returns silently.
     */
    @SubCommand("setspawn")
    @Permission("cranked.admin")
    public void setSpawnCommand(Player player, String duelArenaName, String team) {

        if (plugin.getArenaRegister().containsKey(duelArenaName)) {
            DuelArena duelArena = plugin.getArenaRegister().getFromCache(duelArenaName);

            // The team argument is matched as exact text: "true" sets spawn one, "false" sets
            // spawn two, and any other value changes nothing.
            if(team.equals("true")) {
                duelArena.setSpawnPointOne(player.getLocation());
            }
            if(team.equals("false")) {
                duelArena.setSpawnPointTwo(player.getLocation());
            }
            return;
        }

        plugin.getArenaRegister().addToCache(new DuelArena(duelArenaName, player.getLocation(), player.getLocation()));
        player.sendMessage("setup");
        player.playSound(player.getLocation(), Sound.SUCCESSFUL_HIT, 2, 2);
    }


    @SubCommand("cancel")
    public void cancelCommand(CommandSender commandSender) {

        if (!(commandSender instanceof Player)) {
            commandSender.sendMessage(CC.translate("&cOnly players can execute this command"));
            return;
        }

        Player sender = (Player) commandSender;
        DuelTeam duelTeam = DuelsAPI.getDuelTeamByPlayer(sender);

        // Leadership is compared by player name, not by object identity.
        if (!sender.getName().equals(duelTeam.getDuelTeamLeader().getName())) {
            sender.sendMessage(CC.translate(DuelManager.prefix + "&cOnly the team leader can cancel duel requests"));
            return;
        }

        DuelMatch duelMatch = plugin.getDuelManager().getDuelMatchFromTeam(duelTeam);

        // Only a request can be cancelled, not a duel that has begun.
        if (duelMatch == null || duelMatch.getDuelStatus() == DuelStatus.ACTIVE) {
            sender.sendMessage(CC.translate(DuelManager.prefix + "&cYour team has no duel request to cancel"));
            return;
        }

        // The match is removed before anyone is told, and every player the match returns, the
        // canceller included, gets the abort message.
        plugin.getDuelManager().getDuelMatches().remove(duelMatch);

        for (Player duelMatchPlayer : duelMatch.getAllPlayers()) {
            duelMatchPlayer.sendMessage(CC.translate(DuelManager.prefix + "&cThis duel has been aborted by " + sender.getName()));
        }

    }


    /**
     * The named player is used only to find the other team for the size check. The match itself is
     * taken from the receiving team, so the argument does not pick between requests.
     */
    @SubCommand("accept")
    public void acceptCommand(CommandSender commandSender, @Completion("#players") Player player) {


        if (!(commandSender instanceof Player)) {
            commandSender.sendMessage(CC.translate("&cOnly players can execute this command"));
            return;
        }

        Player sender = (Player) commandSender;
        DuelTeam duelReceiver = DuelsAPI.getDuelTeamByPlayer(sender);

        if (!sender.getName().equals(duelReceiver.getDuelTeamLeader().getName())) {
            sender.sendMessage(CC.translate(DuelManager.prefix + "&cOnly the team leader can accept duel requests"));
            return;
        }

        if (!plugin.getDuelManager().hasBeenDueled(duelReceiver)) {
            sender.sendMessage(CC.translate(DuelManager.prefix + "&cYour team has not been sent a duel request"));
            return;
        }

        DuelTeam duelSender = DuelsAPI.getDuelTeamByPlayer(player);


        if (duelReceiver.getAmountOfPlayers() != duelSender.getAmountOfPlayers()) {
            sender.sendMessage(CC.translate(DuelManager.prefix + "&cYour team &7(" + duelReceiver.getAmountOfPlayers() + " players)" + " &cdoes not have equal amount of players to this team"));
            return;
        }

        DuelMatch duelMatch = plugin.getDuelManager().getDuelMatchFromTeam(duelReceiver);


        // The accepting leader is checked first, with a personal message. Then one player in the
        // match standing where PvP is on stops the accept for everyone: that name is broadcast to
        // the whole match, but the error sound plays only for the sender.
        if (WorldGuardUtils.canPvPInRegion(sender)) {
            sender.sendMessage(CC.translate(DuelManager.prefix + "&cYou cannot accept a duel request unless you are in a safezone"));
            SoundUtils.tryPlayErrorSound(sender);
            return;
        }


        for (Player duelMatchPlayer : duelMatch.getAllPlayers()) {
            if (WorldGuardUtils.canPvPInRegion(duelMatchPlayer)) {
                duelMatch.sendToAllPlayers(CC.translate(DuelManager.prefix + "&cThe duel cannot be accepted as &4" + duelMatchPlayer.getName() + " &cis not in a safezone"));
                SoundUtils.tryPlayErrorSound(sender);
                return;
            }
        }


        if (duelMatch.getDuelStatus() == DuelStatus.ACTIVE) {
            sender.sendMessage(CC.translate(DuelManager.prefix + "&cThis duel has already begun"));
            sender.playSound(sender.getLocation(), Sound.ANVIL_BREAK, 2, 2);
            return;
        }

        // Opened for the receiving team's leader, who is the sender here because the leader check
        // above passed.
        DuelAcceptUI duelAcceptUI = new DuelAcceptUI(duelMatch);
        duelAcceptUI.getAcceptUI().open(duelReceiver.getDuelTeamLeader());
    }
}
