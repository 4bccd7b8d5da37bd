/*
 * Checks that the enabled plug-in answers /duel, that /duel setspawn writes arenas as JSON under
 * plugins/Duels/arenas that survive a restart, and that the command needs permission.
 */
package net.selvalor.duels;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * Enabling and disabling the plug-in, and setting up arenas.
 */
class PluginLifecycleTest extends ServerTest {

    @Test
    void enabledPluginAnswersDuelWithUsage() {
        String out = run("join alice", "alice /duel");

        assertTrue(out.contains("[alice] Player Duels\n[alice] /duel <player>\n"), out);
    }

    @Test
    void setspawnCreatesAndMovesAnArenaThatSurvivesARestart() throws Exception {
        // true sets spawn one and first creates the arena, printing setup; false then moves spawn
        // two.
        String created = run("join bob op", "tp bob arena 10 64 10", "bob /duel setspawn a1 true");
        String moved = run("tp bob arena -10 64 -10", "bob /duel setspawn a1 false");
        restart();
        String arena = new String(Files.readAllBytes(new File(folder, "plugins/Duels/arenas/a1.json").toPath()), "UTF-8");

        assertTrue(created.contains("[bob] setup\n* bob hears SUCCESSFUL_HIT"), created);
        assertFalse(moved.contains("setup"), moved);
        // Whitespace is stripped so the check holds for any JSON layout.
        assertTrue(arena.replaceAll("\\s", "").contains("\"spawnPointOne\":{\"world\":\"arena\",\"x\":10.0"), arena);
        assertTrue(arena.replaceAll("\\s", "").contains("\"spawnPointTwo\":{\"world\":\"arena\",\"x\":-10.0"), arena);
        assertFalse(run("join bob", "bob /duel setspawn a1 true").contains("setup"), "loaded again after the restart");
    }

    @Test
    void setspawnNeedsThePermission() throws Exception {
        // carl joins without op, unlike bob above.
        String out = run("join carl", "carl /duel setspawn a2 true");
        restart();

        assertTrue(out.contains("[carl] You don't have permission to execute this command!"), out);
        assertFalse(new File(folder, "plugins/Duels/arenas/a2.json").exists());
    }
}
