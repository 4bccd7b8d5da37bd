package net.selvalor.duels;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plug-in in the stand-in server, loaded from plugin.yml as a server loads it, and types
 * console actions.
 */
abstract class ServerTest {

    @TempDir
    File folder;
    CraftServer server;
    private ByteArrayOutputStream output;

    @BeforeEach
    void start() throws Exception {
        output = new ByteArrayOutputStream();
        server = new CraftServer(folder, new PrintStream(output, true, "UTF-8"));
        server.start();
    }

    /** Stops the server and returns what that printed. */
    String stop() {
        int from = output.size();
        server.stop();
        return new String(Arrays.copyOfRange(output.toByteArray(), from, output.size()), StandardCharsets.UTF_8);
    }

    /** Stops the server and starts a new one on the same folder. */
    void restart() throws Exception {
        stop();
        start();
    }

    /** Runs the actions and returns what they printed. */
    String run(String... actions) {
        int from = output.size();
        for (String action : actions) {
            server.handle(action);
        }
        return new String(Arrays.copyOfRange(output.toByteArray(), from, output.size()), StandardCharsets.UTF_8);
    }

    /** An arena a1 with spawns at x 10 and -10, and a safezone around the spawn of "world". */
    String setUpArena() {
        return run("join admin op", "tp admin arena 10 64 10", "admin /duel setspawn a1 true",
                "tp admin arena -10 64 -10", "admin /duel setspawn a1 false", "tp admin world 0 64 0",
                "safezone world -50 -50 50 50");
    }

    /** The sender asks the receiver for a duel, after the given clicks in the settings menu. */
    String request(String sender, String receiver, String... settingClicks) {
        return run("join " + sender, "join " + receiver, sender + " /duel " + receiver) + run(settingClicks) + run("click " + sender + " 22");
    }

    /** From the request to the start of a 1v1: the receiver accepts, both confirm, the count runs out. */
    String startDuel(String sender, String receiver, String... settingClicks) {
        return request(sender, receiver, settingClicks) + run(receiver + " /duel accept " + sender, "click " + receiver + " 2",
                "click " + sender + " 0", "click " + receiver + " 8", "wait 110");
    }

    /** From the request to the start of alice and carol against bob and dave. */
    String startTeamDuel(String... settingClicks) {
        return run("join alice", "join bob", "join carol", "join dave", "team alice carol", "team bob dave", "alice /duel bob")
                + run(settingClicks) + run("click alice 22", "bob /duel accept alice", "click bob 2",
                "click carol 0", "click alice 1", "click dave 8", "click bob 7", "wait 110");
    }

    /** Calls a DuelsAPI method as another plug-in would, on the plug-in's own classes. */
    Object api(String name, Object... args) throws Exception {
        Class<?> api = Class.forName("net.selvalor.duels.DuelsAPI", true,
                server.getCommandMap().getCommand("duel").getClass().getClassLoader());
        for (Method method : api.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) return method.invoke(null, args);
        }
        throw new NoSuchMethodException(name);
    }
}
