/*
 * Plays whole duels through ServerTest's console actions and checks the printed log. It covers the
 * hit and damage tallies in the end summary, and how a death, quit, kick or server stop ends a
 * match. It also checks where each side's items go in /collect, what duellists are barred from
 * doing, and what DuelsAPI reports while a match runs. Most tests build arena a1 with setUpArena,
 * then call startDuel for a 1v1 or startTeamDuel for alice and carol against bob and dave. The
 * assertions then search for exact lines, so any change to message text or order breaks them.
 */
package net.selvalor.duels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/**
 * A started duel, fought to its end, and the API's view of an active match.
 */
class DuelFightTest extends ServerTest {

    @Test
    void hitsBetweenDuellistsAreTalliedInTheSummary() {
        setUpArena();
        startDuel("alice", "bob");
        // admin is not in the duel, so its 7-damage hit is left out: alice's totals come to 2 hits
        // and 5+3 = 8, and bob's to 1 hit and 2.
        String out = run("hit alice bob 5", "hit alice bob 3", "hit bob alice 2", "hit admin bob 7", "kill bob");

        // Every player gets the summary; bob's copy is checked here, with hit counts printed to
        // two decimals like the damage.
        assertTrue(out.contains("[bob] Winning Team ➥ alice\n[bob] Outgoing Hits: 2.00\n[bob] Outgoing Damage: 8.00\n[bob] \n"
                + "[bob] Losing Team ➥ bob\n[bob] Outgoing Hits: 1.00\n[bob] Outgoing Damage: 2.00\n"), out);
    }

    @Test
    void deathEndsTheDuelAndSendsEachPlayersItemsToCollect() {
        setUpArena();
        // The swords are given before startDuel, so they are what each player's /collect should
        // hold once the match is over.
        run("join alice", "join bob", "give alice DIAMOND_SWORD", "give bob IRON_SWORD");
        startDuel("alice", "bob");
        // After the match, erin and fred request a duel and confirm it, which only works if a1,
        // the only arena, was released.
        String out = run("kill bob", "collect alice", "collect bob", "join erin", "join fred", "erin /duel fred", "click erin 22");

        assertTrue(out.contains("[admin] Duels ➥ alice's Team has beaten bob's team in a duel"), out);
        // The winner is sent back to world spawn at 0 64 0 before being told where the items went.
        assertTrue(out.contains("* alice teleported to world 0.0 64.0 0.0\n* alice hears VILLAGER_NO\n"
                + "[alice] Duels ➥ Your duel items have been stored in your /collect"));
        assertTrue(out.contains("[bob] Duels ➥ Your duel items have been stored in your /collect"));
        // bob's death drops 0 items; his IRON_SWORD turns up in his /collect instead.
        assertTrue(out.contains("[bob] Duels ➥ You have been eliminated from the duel\n* bob died and dropped 0 item(s)"));
        assertTrue(out.contains("* alice's /collect DUEL 'Your duel items': DIAMOND_SWORD\n* bob's /collect DUEL 'Your duel items': IRON_SWORD\n"));
        assertTrue(out.contains("[erin] Duels ➥ Duel request sent to fred's team"), "the arena is free again");
    }

    @Test
    void withRiskInventoryTheLosersItemsGoToTheWinningLeader() {
        setUpArena();
        run("join alice", "join bob", "give alice DIAMOND_SWORD", "give bob IRON_SWORD");
        // click alice 0 turns on Risk Inventory in the settings menu before the request is
        // confirmed.
        String out = startDuel("alice", "bob", "click alice 0") + run("kill bob", "collect alice", "collect bob");

        assertTrue(out.contains("[alice] Duels ➥ Your team leader has received ALL duel rewards (/collect)"), out);
        // The loser's items go into the winner's /collect under their own title, after alice's own
        // items, and bob's /collect, run last, prints nothing.
        assertTrue(out.endsWith("* alice's /collect DUEL 'Your duel items': DIAMOND_SWORD\n"
                + "* alice's /collect DUEL 'bob's Duel Teams Items': IRON_SWORD\n"));
    }

    @Test
    void quittingOrBeingKickedLosesTheDuel() {
        setUpArena();
        startDuel("alice", "bob");
        // The quit ends the match at once, and the arena must be free again, or the next startDuel
        // would find none.
        String quit = run("quit bob");
        startDuel("carol", "dave");
        String kicked = run("kick dave");

        assertTrue(quit.contains("[alice] Duels ➥ alice's Team has beaten bob's team in a duel"), quit);
        assertTrue(kicked.contains("[carol] Duels ➥ carol's Team has beaten dave's team in a duel"), kicked);
        assertTrue(kicked.contains("[dave] Duels ➥ You have been eliminated from the duel"));
    }

    @Test
    void twoAgainstTwoStartsAndATeamLosesWhenItsLastPlayerIsOut() {
        setUpArena();
        String start = startTeamDuel();
        // carol's quit leaves alice on her team, so no winner yet; alice's death then empties the
        // team and ends the match.
        String first = run("quit carol");
        String last = run("kill alice");

        // Each team goes to its own spawn: alice's team to spawn one at x 10, bob's team to spawn
        // two at x -10.
        assertTrue(start.contains("* carol teleported to arena 10.0 64.0 10.0"), start);
        assertTrue(start.contains("* dave teleported to arena -10.0 64.0 -10.0"));
        assertTrue(first.contains("[carol] Duels ➥ You have been eliminated from the duel"), first);
        assertFalse(first.contains("beaten"));
        assertTrue(last.contains("[dave] Duels ➥ bob's Team has beaten alice's team in a duel"), last);
        // The winning list keeps both dave and bob, although bob's team is named after its leader.
        assertTrue(last.contains("[dave] Winning Team ➥ dave, bob"));
        assertTrue(last.contains("[alice] Losing Team ➥ alice\n"), "the player who quit is left out");
        assertTrue(last.endsWith("[alice] Duels ➥ You have been eliminated from the duel\n* alice died and dropped 0 item(s)\n"));
    }

    @Test
    void leadersWhoLeftStillEndTheDuelAndTheWinningLeaderGetsTheLosersItems() {
        setUpArena();
        run("join bob", "give bob IRON_SWORD", "join dave", "give dave BOW");
        startTeamDuel("click alice 0");
        // Both leaders quit, then dave's death ends the match; carol's /spawn then reaches normal
        // dispatch, and alice, on rejoining, collects the losers' items.
        String out = run("quit alice", "quit bob", "kill dave", "carol /spawn", "join alice", "collect alice");

        // The win is credited to alice's team, named after a leader who has left, while carol is
        // the only member still in the arena.
        assertTrue(out.contains("[carol] Duels ➥ alice's Team has beaten bob's team in a duel"), out);
        assertTrue(out.contains("[carol] Unknown command"), "the match is over");
        // Both losers' items, IRON_SWORD from bob and BOW from dave, are grouped under bob's title
        // in alice's /collect.
        assertTrue(out.endsWith("* alice's /collect DUEL 'bob's Duel Teams Items': BOW, IRON_SWORD\n"));
    }

    @Test
    void eachTeamWhoseLeaderLeftFindsItsOwnMatch() {
        setUpArena();
        // Builds a second arena a2 with spawns at x 20 and -20, plus a second pair of teams, erin
        // with gus against fay with hal.
        run("tp admin arena 20 64 20", "admin /duel setspawn a2 true", "tp admin arena -20 64 -20", "admin /duel setspawn a2 false",
                "tp admin world 0 64 0", "join erin", "join fay", "join gus", "join hal", "team erin gus", "team fay hal");
        startTeamDuel();
        // The same start sequence as startTeamDuel, for erin's team against fay's; a2 is the free
        // arena, since a1 is taken.
        run("erin /duel fay", "click erin 22", "fay /duel accept erin", "click fay 2",
                "click gus 0", "click erin 1", "click hal 8", "click fay 7", "wait 110");
        // A leader from each match quits, alice from the first and erin from the second; gus's
        // death must end the second match only.
        String out = run("quit alice", "quit erin", "kill gus", "fay /spawn", "carol /spawn");

        // fay's team beats erin's even though erin left, so the match of a departed leader is told
        // apart from the other running one.
        assertTrue(out.contains("[fay] Duels ➥ fay's Team has beaten erin's team in a duel"), out);
        assertTrue(out.contains("[fay] Unknown command"), "the second match is over");
        assertTrue(out.contains("[carol] Duels ➥ You cannot run /spawn while in a duel"), "the first runs on");
    }

    @Test
    void aWinnerWhoLeftGetsTheirOwnItemsInCollect() {
        setUpArena();
        run("join carol", "give carol GOLDEN_APPLE");
        startTeamDuel();
        // carol quits first; her team still wins when bob and dave die, and her GOLDEN_APPLE waits
        // in /collect until she returns.
        String out = run("quit carol", "kill bob", "kill dave", "join carol", "collect carol");

        assertTrue(out.endsWith("* carol's /collect DUEL 'Your duel items': GOLDEN_APPLE\n"), out);
    }

    @Test
    void onlyALeaderCancelsAndEveryoneIsTold() {
        setUpArena();
        // Two teams of two, alice with carol and bob with dave; the request is left pending.
        run("join alice", "join bob", "join carol", "team alice carol", "join dave", "team bob dave");
        request("alice", "bob");

        // carol is on alice's team but is not its leader.
        assertTrue(run("carol /duel cancel").contains("[carol] Duels ➥ Only the team leader can cancel duel requests"));
        // After alice cancels, bob's accept finds no request left to accept.
        String out = run("alice /duel cancel", "bob /duel accept alice");
        for (String player : new String[]{"alice", "bob", "carol", "dave"}) {
            assertTrue(out.contains("[" + player + "] Duels ➥ This duel has been aborted by alice"), player);
        }
        assertTrue(out.endsWith("[bob] Duels ➥ Your team has not been sent a duel request\n"));
        // A second cancel finds nothing to cancel.
        assertTrue(run("alice /duel cancel").contains("[alice] Duels ➥ Your team has no duel request to cancel"));
    }

    @Test
    void duellistsCannotPickUpDropBuildOpenMenusOrTeleport() {
        setUpArena();
        run("join alice", "give alice DIAMOND_SWORD");
        startDuel("alice", "bob");
        // The last action, place admin, shows that these bans only reach players who are in a
        // duel.
        String out = run("pickup alice ARROW", "drop alice 0", "place alice", "break alice", "open alice", "tp alice world 0 64 0", "place admin");

        // Pickups, drops, placing and breaking are cancelled silently, while opening a menu and
        // teleporting each get a message.
        assertTrue(out.contains("* alice picked up ARROW (cancelled)\n* alice dropped DIAMOND_SWORD (cancelled)\n"
                + "* alice placed a block (cancelled)\n* alice broke a block (cancelled)\n"
                + "[alice] You cannot open external inventories while in a duel match\n"
                + "[alice] Duels ➥ You cannot teleport during a duel match\n* admin placed a block\n"), out);
    }

    @Test
    void onlyTheAllowedCommandsRunDuringADuel() {
        setUpArena();
        startDuel("alice", "bob");

        // These commands pass the duel filter; the server has no such commands, so Unknown command
        // shows they reached normal dispatch.
        for (String allowed : new String[]{"/f c hi", "/bless", "/feed", "/msg bob hi", "/r hi"}) {
            assertEquals("[alice] Unknown command. Type \"/help\" for help.\n", run("alice " + allowed), allowed);
        }
        // /duel cancel is refused mid-duel as well, even for a team leader.
        for (String refused : new String[]{"/spawn", "/reload", "/duel cancel"}) {
            assertTrue(run("alice " + refused).startsWith("[alice] Duels ➥ You cannot run " + refused + " while in a duel"), refused);
        }
        // bob's new team member is not in the duel and cannot drop it.
        assertTrue(run("join carol", "team bob carol", "carol /duel alice").contains("[carol] Duels ➥ Your team is already in a duel"));
        // The match keeps running after carol's attempt, until bob's death ends it.
        assertTrue(run("kill bob").contains("alice's Team has beaten bob's team in a duel"));
    }

    @Test
    void joiningInATournamentWorldSendsToSpawnEmptyHanded() {
        // alice leaves while in the tournament1 world holding STONE; on rejoining she is at world
        // spawn with an empty inventory.
        String out = run("join alice", "tp alice tournament1 5 64 5", "give alice STONE", "quit alice", "join alice", "inv alice");

        assertTrue(out.endsWith("* alice teleported to world 0.0 64.0 0.0\n* alice's inventory\n"), out);
    }

    @Test
    @SuppressWarnings("unchecked")
    void duelsApiAnswersFromTheLiveMatches() throws Exception {
        setUpArena();
        run("join alice", "give alice DIAMOND_SWORD", "join carol");
        startDuel("alice", "bob");
        Player alice = Bukkit.getPlayer("alice");
        Player carol = Bukkit.getPlayer("carol");

        assertTrue((Boolean) api("isPlayerInDuel", alice));
        assertFalse((Boolean) api("isPlayerInDuel", carol));
        assertTrue((Boolean) api("isParticipant", alice));
        assertFalse((Boolean) api("isParticipant", carol));
        Object match = api("getDuelMatchByPlayer", alice);
        assertEquals("ACTIVE", match.getClass().getMethod("getDuelStatus").invoke(match).toString());
        Object team = api("getDuelTeamByPlayer", alice);
        assertSame(alice, team.getClass().getMethod("getDuelTeamLeader").invoke(team));
        Object duelPlayer = api("getDuelPlayerByPlayer", alice);
        // Only the DIAMOND_SWORD counts, both for alice and for her one-player team.
        assertEquals(1, ((List<?>) api("getItemsFromPlayer", duelPlayer)).size());
        assertEquals(1, ((List<?>) api("getItemsFromTeam", team)).size());
        assertEquals(14, ((Map<?, Boolean>) api("getDefaultSettings")).size());
        assertNull(api("findOpenArena"), "the only arena is in use");
        // Damage between duellists goes through: bob takes the full 1 damage.
        assertTrue(run("hit alice bob 1").contains("* bob took 1 damage from alice"));

        // After this call, bob is out of the duel, alice's sword is in her /collect and an arena
        // is open again, so the match has ended.
        api("setPlayerDeadAndCheckForWin", alice);
        assertFalse((Boolean) api("isPlayerInDuel", Bukkit.getPlayer("bob")), "the last living player's team lost");
        assertTrue(run("collect alice").endsWith("* alice's /collect DUEL 'Your duel items': DIAMOND_SWORD\n"));
        assertNotNull(api("findOpenArena"));
    }

    @Test
    void stoppingDuringADuelStoresThePlayersItemsInCollect() {
        setUpArena();
        run("join alice", "give alice DIAMOND_SWORD", "give alice POTION", "join carol", "give carol GOLDEN_APPLE");
        startTeamDuel();
        // stop() disables the plug-in mid-match; alice is teleported and told, and both alice and
        // carol, who had already quit, get their items in /collect.
        String out = run("quit carol") + stop() + run("inv alice", "collect alice", "join carol", "collect carol");

        assertTrue(out.contains("[alice] Duels ➥ You cannot teleport during a duel match\n[alice] Your duel match has been forcefully \n"), out);
        assertTrue(out.endsWith("* alice's inventory\n* alice's /collect DUEL 'Your duel items': DIAMOND_SWORD, POTION\n"
                + "* carol's /collect DUEL 'Your duel items': GOLDEN_APPLE\n"), "a player who left gets their items too");
    }
}
