package net.selvalor.collect;

import org.bukkit.Bukkit;
import org.bukkit.Server;

/**
 * Stand-in for the maker's /collect plug-in: each player's collectable item bundles, kept in
 * memory while the server runs.
 */
public final class CollectPlugin {

    private static CollectPlugin instance;

    private final Server server = Bukkit.getServer();
    private final CollectManager collectManager = new CollectManager();

    private CollectPlugin() {
    }

    /** The running server's. */
    public static CollectPlugin getInstance() {
        if (instance == null || instance.server != Bukkit.getServer()) instance = new CollectPlugin();
        return instance;
    }

    public CollectManager getCollectManager() {
        return collectManager;
    }
}
