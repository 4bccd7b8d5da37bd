/*
 * Counts hits and damage between two players of the same running match, once per entity-damage
 * event in which both sides are players. The attacker's match comes from DuelsAPI. Each player's
 * DuelPlayer record is then looked up in team one, with team two's lookup also passed to
 * MiscUtils.defaultIfNull. The four counters are each read, raised and written back, using
 * event.getDamage() as the amount.
 */
package net.selvalor.duels.listeners;

import net.selvalor.crankedutils.utils.MiscUtils;
import net.selvalor.duels.DuelsAPI;
import net.selvalor.duels.DuelsPlugin;
import net.selvalor.duels.struct.DuelMatch;
import net.selvalor.duels.struct.DuelPlayer;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * Tallies hits and damage between players of the same active match, for the end-of-duel summary.
 */
public class DamageListener implements Listener {

    private final DuelsPlugin plugin;

    public DamageListener(DuelsPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void damageEvent(EntityDamageByEntityEvent event) {
        // A non-player damager such as an arrow or a mob ends here, so projectile hits are never
        // counted.
        if (!(event.getDamager() instanceof Player) || !(event.getEntity() instanceof Player)) return;

        Player attacker = (Player) event.getDamager();
        Player victim = (Player) event.getEntity();

        // Checked before the match lookup, so that lookup only runs for an attacker who is in a
        // duel.
        if (!DuelsAPI.isPlayerInDuel(attacker)) return;

        DuelMatch duelMatch = DuelsAPI.getDuelMatchByPlayer(attacker);

        // Only hits inside the attacker's own active match count.
        if (!duelMatch.getDuelStatus().isActive() || !duelMatch.getAllPlayers().contains(victim)) return;

        DuelPlayer attackerDuelPlayer = getDuelPlayer(duelMatch, attacker);
        DuelPlayer victimDuelPlayer = getDuelPlayer(duelMatch, victim);

        attackerDuelPlayer.setHitsSent(attackerDuelPlayer.getHitsSent() + 1);
        // getDamage() is the base damage before armour, so totals can exceed the health lost; hits
        // of 5 and 3 leave hitsSent 2 and damageSent 8.0.
        attackerDuelPlayer.setDamageSent(attackerDuelPlayer.getDamageSent() + event.getDamage());
        victimDuelPlayer.setHitsReceived(victimDuelPlayer.getHitsReceived() + 1);
        victimDuelPlayer.setDamageReceived(victimDuelPlayer.getDamageReceived() + event.getDamage());
    }

    private DuelPlayer getDuelPlayer(DuelMatch duelMatch, Player player) {
        return MiscUtils.defaultIfNull(duelMatch.getTeamOne().getDuelPlayerFromPlayer(player), duelMatch.getTeamTwo().getDuelPlayerFromPlayer(player));
    }

}
