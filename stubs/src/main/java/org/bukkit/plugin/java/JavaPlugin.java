package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

/**
 * Stand-in for the Bukkit 1.8.8 API: the base of a plug-in's main class, set up by
 * JavaPluginLoader.
 */
public abstract class JavaPlugin implements Plugin {

    private static final Map<ClassLoader, JavaPlugin> PLUGINS = new HashMap<>();

    private Server server;
    private String name;
    private File dataFolder;
    private Logger logger;

    final void init(Server server, String name, File dataFolder) {
        this.server = server;
        this.name = name;
        this.dataFolder = dataFolder;
        this.logger = Logger.getLogger(name);
        PLUGINS.put(getClass().getClassLoader(), this);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public Server getServer() {
        return server;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    /** The plug-in whose class loader loaded the class. */
    public static JavaPlugin getProvidingPlugin(Class<?> clazz) {
        JavaPlugin plugin = PLUGINS.get(clazz.getClassLoader());
        if (plugin == null) throw new IllegalArgumentException(clazz + " is not provided by a plug-in");
        return plugin;
    }
}
