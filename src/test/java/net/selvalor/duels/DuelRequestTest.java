/*
 * Follows a duel from /duel to its start. The tests cover refusals when a request is sent, the
 * 27-slot settings menu and its toggles, sending a request and its expiry, the accept hopper and
 * its refusals, declining by closing it, and the shared confirm menu with its countdown. In the
 * menus, settings slot 22 confirms and accept slot 2 accepts. In the confirm menu each player
 * clicks their own pane, alice slot 0 and bob slot 8 in a 1v1. Because the tests read the printed
 * log, menu texts and slot numbers are pinned here.
 */
package net.selvalor.duels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * From /duel to the start of the duel.
 */
class DuelRequestTest extends ServerTest {

    @Test
    void duelRefusesWhatItMustAndDropsAPendingIncomingRequest() {
        setUpArena();
        run("join alice", "join bob", "join carol", "join dave");

        assertTrue(run("console /duel bob").contains("[console] Only players can execute this command"));
        // An unknown player name gets the usage lines.
        assertTrue(run("alice /duel nobody").contains("[alice] Player Duels\n[alice] /duel <player>\n"));
        // carol at x 100 is outside the safezone set up by setUpArena, which ends at 50.
        assertTrue(run("tp carol world 100 64 100", "carol /duel bob")
                .contains("[carol] Duels ➥ You cannot send a duel request unless you are in a safezone"));
        // alice with dave is a team of two, facing bob alone.
        assertTrue(run("team alice dave", "alice /duel bob")
                .contains("[alice] Duels ➥ Your team (2 players) does not have equal players to this team"));
        // carol returns to the safezone and joins bob, so both teams have two players and the
        // request can go out.
        run("tp carol world 0 64 0", "team bob carol");
        request("alice", "bob");
        // A sender with a pending outgoing request cannot send another.
        assertTrue(run("alice /duel bob").contains("[alice] Duels ➥ You have already sent another team a duel request"));
        // bob holds alice's request and sends one of his own: the incoming request is dropped and
        // his settings menu still opens.
        String dropped = run("bob /duel alice");
        assertTrue(dropped.contains("[bob] Duels ➥ Your incoming duel request has been cancelled\n* bob opened menu 'Duel Settings'"), dropped);
    }

    @Test
    void settingsMenuShowsTheDefaultsAndToggles() {
        setUpArena();
        String menu = run("join alice", "join bob", "alice /duel bob", "gui alice");
        String toggled = run("click alice 0", "gui alice");

        assertTrue(menu.contains("* alice opened menu 'Duel Settings'"), menu);
        // Counts the slot lines of the printed menu, 27 in all.
        assertEquals(27, menu.split("\n  slot ").length - 1);
        assertTrue(menu.contains("slot 0: PAPER 'Risk Inventory' [Should your inventory be at | risk in this duel? |  | DISABLED]\n"));
        assertTrue(menu.contains("slot 13: DIAMOND_SWORD 'Weapons' [Should players be able to use | weapons during the duel? |  | ENABLED] (glowing)"));
        // The confirm pane lists the current state of every setting in its lore.
        assertTrue(menu.contains("slot 22: STAINED_GLASS_PANE:5 'Confirm Selection' [* Risk Inventory: DISABLED | * Ender Pearls: ENABLED |"));
        assertTrue(menu.contains("slot 14: STAINED_GLASS_PANE:7 ' '"));
        // Clicking slot 0 flips Risk Inventory and adds the glow, and the confirm pane's lore
        // follows.
        assertTrue(toggled.contains("slot 0: PAPER 'Risk Inventory' [Should your inventory be at | risk in this duel? |  | ENABLED] (glowing)"), toggled);
        assertTrue(toggled.contains("'Confirm Selection' [* Risk Inventory: ENABLED |"));
    }

    @Test
    void confirmSendsTheRequestThatExpiresUnanswered() {
        setUpArena();
        String sent = request("alice", "bob");

        assertTrue(sent.contains("* alice closed menu 'Duel Settings'"), sent);
        assertTrue(sent.contains("[bob] Duels ➥ The player alice has sent your team a duel request [hover: Click here to accept the duel] [click: /duel accept alice]"));
        assertTrue(sent.contains("[alice] Duels ➥ Duel request sent to bob's team\n[alice] Duels ➥ This duel request will expire in 30 seconds"));
        // wait counts ticks: 600 ticks at 20 per second are the 30 seconds announced, so 599 is
        // one short.
        assertFalse(run("wait 599").contains("expired"));
        // Once expired, the request is gone on both sides, so bob's accept fails.
        String expired = run("wait 1", "bob /duel accept alice");
        assertTrue(expired.contains("[alice] Duels ➥ Your duel request to bob has expired"), expired);
        assertTrue(expired.contains("[bob] Duels ➥ The incoming duel request from alice has expired"));
        assertTrue(expired.contains("[bob] Duels ➥ Your team has not been sent a duel request"));
        // Accepting in a menu opened before the request expired starts nothing.
        request("alice", "bob");
        // bob opens the accept menu, the request expires during the 600 ticks, and the click on
        // Accept only closes the menu.
        assertTrue(run("bob /duel accept alice", "wait 600", "click bob 2").endsWith("* bob closed menu 'Duel Accept'\n"));
    }

    @Test
    void withNoFreeArenaTheSenderIsToldAndNothingIsRegistered() {
        // A safezone but no arena, so no open arena can be found.
        run("safezone world -50 -50 50 50");
        String out = request("alice", "bob") + run("bob /duel accept alice");

        assertTrue(out.contains("[alice] Duels ➥ You cannot duel as there are no open arenas"), out);
        // bob is never told of the request and cannot accept it.
        assertFalse(out.contains("[bob] Duels ➥ The player alice"));
        assertTrue(out.contains("[bob] Duels ➥ Your team has not been sent a duel request"));
    }

    @Test
    void acceptOpensTheAcceptHopperWithTheSettings() {
        setUpArena();
        request("alice", "bob");
        String out = run("bob /duel accept alice", "gui bob");

        assertTrue(out.contains("* bob opened menu 'Duel Accept'"), out);
        // The accept hopper's slot 2 shows the same settings summary as the confirm pane.
        assertTrue(out.contains("  slot 2: STAINED_GLASS_PANE:5 'Accept Duel' [* Risk Inventory: DISABLED | * Ender Pearls: ENABLED |"));
    }

    @Test
    void acceptRefusesMembersMissingRequestsUnequalTeamsAndPlayersOutsideSafezones() {
        setUpArena();
        run("join alice", "join bob", "join carol", "join dave", "join erin", "team alice carol", "team bob dave");

        assertTrue(run("bob /duel accept alice").contains("[bob] Duels ➥ Your team has not been sent a duel request"));
        // dave leaves the safezone before alice sends her request to bob's team.
        run("tp dave world 100 64 100", "alice /duel bob", "click alice 22");
        // dave is a member of bob's team, not its leader.
        assertTrue(run("dave /duel accept alice").contains("[dave] Duels ➥ Only the team leader can accept duel requests"));
        // erin never sent a request; the team-size refusal comes before any check for a missing
        // request.
        assertTrue(run("bob /duel accept erin")
                .contains("[bob] Duels ➥ Your team (2 players) does not have equal amount of players to this team"));
        String outside = run("bob /duel accept alice");
        // The refusal reaches carol on the sending team too, and names dave.
        assertTrue(outside.contains("[carol] Duels ➥ The duel cannot be accepted as dave is not in a safezone"), outside);
        assertFalse(outside.contains("opened menu"));
    }

    @Test
    void acceptingTellsBothLeadersAndOpensTheConfirmMenuForAll() {
        setUpArena();
        request("alice", "bob");
        // click bob 2 accepts in the hopper, which then opens the confirm menu for both leaders.
        String out = run("bob /duel accept alice", "click bob 2");

        assertTrue(out.contains("[bob] Duels ➥ Accepted duel against alice's team"), out);
        assertTrue(out.contains("[alice] Duels ➥ The player bob has accepted your teams duel request"));
        assertTrue(out.endsWith("* alice opened menu 'Duel Accept'\n* bob opened menu 'Duel Accept'\n"));
    }

    @Test
    void closingTheAcceptHopperDeclines() {
        setUpArena();
        request("alice", "bob");
        // Closing the hopper declines; the second accept and a full 600-tick wait show the request
        // is gone and no expiry fires.
        String out = run("bob /duel accept alice", "close bob", "bob /duel accept alice", "wait 600");

        assertTrue(out.contains("[alice] Duels ➥ bob's team has declined the duel"), out);
        assertFalse(out.contains("expired"), "a declined request does not expire");
        assertTrue(out.contains("[bob] Duels ➥ Your team has declined the duel against alice's team"));
        assertTrue(out.endsWith("[bob] Duels ➥ Your team has not been sent a duel request\n"));
    }

    @Test
    void confirmMenuCountsDownOnceEveryoneAcceptedThenStarts() {
        setUpArena();
        request("alice", "bob");
        run("bob /duel accept alice", "click bob 2");
        // bob clicks slot 0, alice's pane, and it stays red (STAINED_GLASS_PANE:14) in alice's
        // view, so players only accept for themselves.
        String foreign = run("click bob 0", "gui alice");
        // Counting from the second click, 100 ticks bring 5 sounds and no start; the start comes
        // on the next tick.
        String counting = run("wait 10", "click alice 0", "click bob 8", "wait 1", "gui alice", "wait 99");

        assertTrue(foreign.contains("* alice's menu 'Duel Accept'\n  slot 0: STAINED_GLASS_PANE:14 'Accept? (alice)'"), foreign);
        assertTrue(counting.contains("  slot 4: STAINED_GLASS_PANE x5:4 '5..'"), counting);
        // Counts the sound lines by splitting the output on them.
        assertEquals(5, counting.split("\\* bob hears SUCCESSFUL_HIT").length - 1);
        assertFalse(counting.contains("started"));
        assertTrue(run("wait 1").startsWith("* alice closed menu 'Duel Accept'\n[alice] Duels ➥ The duel has started\n"));
    }

    @Test
    void unacceptingStopsTheCountAndClosingAbortsForEveryone() {
        setUpArena();
        request("alice", "bob");
        // alice unaccepts 30 ticks into the count, after 2 sounds; the 200 ticks that follow bring
        // no more sounds and no start.
        String stopped = run("bob /duel accept alice", "click bob 2", "click alice 0", "click bob 8", "wait 30", "click alice 0", "wait 200");
        // Closing the confirm menu aborts the duel for both sides and drops the request.
        String aborted = run("close alice", "bob /duel accept alice");

        assertEquals(2, stopped.split("\\* bob hears SUCCESSFUL_HIT").length - 1, stopped);
        assertFalse(stopped.contains("started"));
        assertTrue(aborted.contains("[alice] Duels ➥ You have aborted your duel"), aborted);
        assertTrue(aborted.contains("* bob closed menu 'Duel Accept'\n[bob] Duels ➥ This duel has been aborted by alice"));
        assertTrue(aborted.endsWith("[bob] Duels ➥ Your team has not been sent a duel request\n"));
    }

    @Test
    void startSendsTheTeamsToTheirSpawnsAndTakesTheArena() {
        setUpArena();
        // A second pair then finds no arena, as a1 is held by the running duel.
        String out = startDuel("alice", "bob") + run("join erin", "join fred", "erin /duel fred", "click erin 22");

        assertTrue(out.contains("[alice] Duels ➥ The duel has started"), out);
        assertTrue(out.contains("* alice teleported to arena 10.0 64.0 10.0"));
        assertTrue(out.contains("* bob teleported to arena -10.0 64.0 -10.0"));
        assertTrue(out.endsWith("[erin] Duels ➥ You cannot duel as there are no open arenas\n"));
    }

    @Test
    void disabledSettingsStripTheirItemsAtTheStart() {
        setUpArena();
        // Named items (a Dog Pet skull, a Soul Gem emerald) sit next to plain ones of the same
        // material.
        run("join alice", "give alice POTION", "give alice ENDER_PEARL", "give alice GOLDEN_APPLE", "give alice BOW",
                "give alice SKULL_ITEM 1 Dog Pet", "give alice SKULL_ITEM", "give alice EMERALD 1 Soul Gem", "give alice EMERALD",
                "give alice IRON_HELMET", "give alice IRON_AXE");
        // Eight settings are turned off before confirming.
        String out = startDuel("alice", "bob", "click alice 1", "click alice 2", "click alice 4", "click alice 6",
                "click alice 10", "click alice 11", "click alice 12", "click alice 13") + run("inv alice");

        for (String removed : new String[]{"Potion(s) were", "Ender Pearl(s) were", "Golden Apple(s) were", "Bow(s) were", "Pet(s) were",
                "Soul Gem(s) were", "Armor has been", "Weapon(s) were"}) {
            assertTrue(out.contains("[alice] Duels ➥ " + removed + " removed from your inventory due to duel settings"), removed);
        }
        // The plain SKULL_ITEM and EMERALD stay, so the Pet and Soul Gem rules go by more than the
        // material.
        assertTrue(out.endsWith("* alice's inventory\n  slot 5: SKULL_ITEM\n  slot 7: EMERALD\n"), out);
    }
}
