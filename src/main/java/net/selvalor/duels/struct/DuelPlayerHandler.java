package net.selvalor.duels.struct;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.selvalor.collect.CollectPlugin;
import net.selvalor.collect.struct.CollectCategory;
import net.selvalor.collect.struct.CollectType;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.InventoryUtils;
import net.selvalor.crankedutils.utils.SoundUtils;
import net.selvalor.duels.DuelsAPI;
import net.selvalor.duels.DuelsPlugin;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Runs a player's elimination from a duel and, once one side has no one left alive, ends the match
 * and hands out the duel items.
 */
public class DuelPlayerHandler {
    private final DecimalFormat decimalFormat = new DecimalFormat("#0.00");
    private final DuelsPlugin plugin;

    public DuelPlayerHandler(DuelsPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Handle the players death
     *
     * @param player player to handle
     */
    public void handle(Player player) {
        // Looked up before the player is marked dead, so the match is read while the player is
        // still in it.
        DuelMatch duelMatch = DuelsAPI.getDuelMatchByPlayer(player);

        // Must come before the remaining counts below, or the dying player still counts as alive
        // and the last kill would not end the match.
        DuelsAPI.setPlayerDeadInDuel(player);

        // Every duellist by UUID, so those who have left are paid out too.
        List<DuelPlayer> winners = new ArrayList<>();
        List<DuelPlayer> losers = new ArrayList<>();

        if(duelMatch.getTeamOne().getRemainingPlayersAmount() <= 0
                || duelMatch.getTeamTwo().getRemainingPlayersAmount() <= 0) {

            DuelTeam winningTeam = null, losingTeam = null;

            // Team one is checked first, so if both counts are zero, team one is taken as the
            // loser.
            if(duelMatch.getTeamOne().getRemainingPlayersAmount() <= 0) {
                losers.addAll(duelMatch.getTeamOne().getDuelPlayersAsDuelPlayers());
                winners.addAll(duelMatch.getTeamTwo().getDuelPlayersAsDuelPlayers());
                winningTeam = duelMatch.getTeamTwo(); losingTeam = duelMatch.getTeamOne();
            } else if(duelMatch.getTeamTwo().getRemainingPlayersAmount() <= 0) {
                winners.addAll(duelMatch.getTeamOne().getDuelPlayersAsDuelPlayers());
                losers.addAll(duelMatch.getTeamTwo().getDuelPlayersAsDuelPlayers());
                winningTeam = duelMatch.getTeamOne(); losingTeam = duelMatch.getTeamTwo();
            }

            assert winningTeam != null;

            sendDuelEndMessage(winningTeam, losingTeam);

            // Winners who are online go to spawn with a cleared inventory. Their own cached items
            // always go to /collect, even when inventories were at risk or they have left.
            winners.forEach(winner -> {

                giveOwnItemsBack(winner);

                Player winningPlayer = winner.getPlayer();
                if(winningPlayer == null) return;

                finalise(winningPlayer);

                if(duelMatch.getSettings().get(DuelSetting.RISK_INVENTORY)) {
                    winningPlayer.sendMessage(CC.translate(DuelManager.prefix + "&aYour team leader has received ALL duel rewards &7(/collect)"));
                } else {
                    winningPlayer.sendMessage(CC.translate(DuelManager.prefix + "&aYour duel items have been stored in your /collect"));
                }

            });

            // With inventories at risk, the losers' items go only to the winning leader. The
            // losers get nothing back and no message here.
            if(duelMatch.getSettings().get(DuelSetting.RISK_INVENTORY)) {
                giveItemsToWinner(winningTeam.getDuelTeamLeaderAsOfflinePlayer(), losingTeam);
            } else {
                losers.forEach(loser -> {
                    giveOwnItemsBack(loser);
                    if(loser.getPlayer() != null) {
                        loser.getPlayer().sendMessage(CC.translate(DuelManager.prefix + "&aYour duel items have been stored in your /collect"));
                    }
                });
            }

            // Marked inactive, its arena freed, and dropped from the manager only after every
            // payout, so no step above finds the match already gone.
            duelMatch.setDuelStatus(DuelStatus.INACTIVE);
            duelMatch.getDuelArena().setActive(false);
            plugin.getDuelManager().getDuelMatches().remove(duelMatch);
        }

        // Runs for every death, including one that ended the match, so a losing player who just
        // died is finalised twice.
        finalise(player);

        player.sendMessage(CC.translate(DuelManager.prefix + "&cYou have been eliminated from the duel"));

    }

    /**
     * Sends the appropriate duel end message to the players
     *
     * End message format:
     *
     * Leadername's team has beaten leadernames's team in a duel
     *
     * Winning team: playerNames (comma separated)
     * Outgoing hits: [sum of all players hits sent]
     * Outgoing damage: [sum of all players damage sent]
     *
     * Losing team: playerNames (comma separated)
     * Outgoing hits: [sum of all players hits sent]
     * Outgoing damage: [sum of all players damage sent]
     * @param winners winning team
     * @param losers losing team
     */

    private void sendDuelEndMessage(DuelTeam winners, DuelTeam losers) {
        // Both rosters are messaged, while the headline below goes to the whole server.
        List<Player> players = new ArrayList<>();

        players.addAll(winners.getDuelPlayersAsPlayers());
        players.addAll(losers.getDuelPlayersAsPlayers());

        Bukkit.broadcastMessage(CC.translate(DuelManager.prefix +
                "&4" + winners.getDuelTeamLeaderAsOfflinePlayer().getName() + "'s &cTeam has beaten &4" + losers.getDuelTeamLeaderAsOfflinePlayer().getName() + "'s &cteam in a duel"));

        players.forEach(player -> {
            // Totals live inside the lambda, so each recipient's sums start from zero. Every
            // player gets the same figures.
            double overAllDmgWinners = 0D, overAllDmgLosers = 0D;
            int overAllHitsWinners = 0, overAllHitsLosers = 0;

            player.sendMessage(CC.translate("&4&lWinning Team &8➥ &c" + winners
                    .getDuelPlayersAsPlayers().stream().map(HumanEntity::getName).collect(Collectors.joining(", "))));

            for (DuelPlayer duelPlayer : winners.getDuelPlayersAsDuelPlayers()) {
                overAllDmgWinners += duelPlayer.getDamageSent();
                overAllHitsWinners += duelPlayer.getHitsSent();
            }

            // The int hit count goes through the same "#0.00" format, so 12 hits shows as "12.00".
            player.sendMessage(CC.translate("&cOutgoing Hits: &f"+ decimalFormat.format(overAllHitsWinners)));
            player.sendMessage(CC.translate("&cOutgoing Damage: &f"+ decimalFormat.format(overAllDmgWinners)));
            player.sendMessage("");
            player.sendMessage(CC.translate("&4&lLosing Team &8➥ &c" + losers
                    .getDuelPlayersAsPlayers().stream().map(HumanEntity::getName).collect(Collectors.joining(", "))));

            for (DuelPlayer duelPlayer : losers.getDuelPlayersAsDuelPlayers()) {
                overAllDmgLosers += duelPlayer.getDamageSent();
                overAllHitsLosers += duelPlayer.getHitsSent();
            }

            player.sendMessage(CC.translate("&cOutgoing Hits: &f"+ decimalFormat.format(overAllHitsLosers)));
            player.sendMessage(CC.translate("&cOutgoing Damage: &f"+ decimalFormat.format(overAllDmgLosers)));
        });

    }

    /**
     * Finalise the player
     * @param player final player
     */
    private void finalise(Player player) {
        // Sends the player to the spawn of the world named "world", whatever world the duel arena
        // is in.
        player.teleport(Bukkit.getWorld("world").getSpawnLocation());
        InventoryUtils.clearInventory(player);
        SoundUtils.tryPlayErrorSound(player);
    }

    /**
     * Gives the player, the items let by the other team
     * (usually passed in from the losing team)
     *
     * @param player player to give it to, who may have left
     * @param losingTeam losing team (to get all the duel items from)
     */
    private void giveItemsToWinner(OfflinePlayer player, DuelTeam losingTeam) {
        List<ItemStack> items = DuelsAPI.getItemsFromTeam(losingTeam);

        // The early return also keeps the size - 1 array length from going negative. toArray
        // builds a full-size array when the one given is too short, so no item is lost.
        if(items.size() == 0) {
            return;
        }

        CollectPlugin.getInstance().getCollectManager().getOrCreate(player.getUniqueId().toString())
                .add(new CollectCategory(CollectType.DUEL, items.toArray(new ItemStack[items.size() - 1]),
                        CC.RedB + losingTeam.getDuelTeamLeaderAsOfflinePlayer().getName() + "'s Duel Teams Items", System.currentTimeMillis()));
    }

    /**
     * Reclaims the players items from the cache
     * and gives it back to them via /collect
     *
     * @param duelPlayer player to give items to, who may have left
     */
    private void giveOwnItemsBack(DuelPlayer duelPlayer) {
        List<ItemStack> items = DuelsAPI.getItemsFromPlayer(duelPlayer);

        // An empty cache adds no empty /collect entry.
        if(items.size() == 0) {
            return;
        }

        CollectPlugin.getInstance().getCollectManager().getOrCreate(duelPlayer.getPlayerUUID().toString())
                .add(new CollectCategory(CollectType.DUEL, items.toArray(new ItemStack[items.size() - 1]),
                        CC.RedB + "Your duel items", System.currentTimeMillis()));
    }

}
