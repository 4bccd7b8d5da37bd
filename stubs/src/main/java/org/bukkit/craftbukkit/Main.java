package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;

/**
 * Stand-in for the CraftBukkit start: runs the stand-in server in this folder with the plug-in
 * jars given as arguments, one console action a line from standard input, until "stop" or the
 * end of input, then disables the plug-in.
 */
public final class Main {

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        File[] plugins = new File[args.length];
        for (int i = 0; i < args.length; i++) {
            plugins[i] = new File(args[i]);
        }
        CraftServer server = new CraftServer(new File("."), out);
        server.start(plugins);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            server.handle(line);
        }
        server.stop();
    }
}
