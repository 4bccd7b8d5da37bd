package net.selvalor.storageutils.struct;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the maker's storage library: a cache of values, saved as one JSON file each
 * (named by serialize(key)) in a folder of the plug-in's data folder.
 */
public abstract class NewSaveLoadManager<K, V extends NewKeyToSave<K>> {

    private final Gson gson;
    private final File folder;
    private final Class<V> type;
    private final Map<K, V> cache = new LinkedHashMap<>();

    public NewSaveLoadManager(JavaPlugin plugin, Gson gson, String folder, Class<V> type) {
        this.gson = gson;
        this.folder = new File(plugin.getDataFolder(), folder);
        this.type = type;
    }

    public abstract String serialize(K key);

    public abstract K deserialize(String key);

    public void loadAll() {
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) return;
        for (File file : files) {
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                V value = gson.fromJson(reader, type);
                value.setKey(deserialize(file.getName().substring(0, file.getName().length() - ".json".length())));
                addToCache(value);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public void saveAll() {
        folder.mkdirs();
        for (V value : cache.values()) {
            try (Writer writer = Files.newBufferedWriter(new File(folder, serialize(value.getKey()) + ".json").toPath(), StandardCharsets.UTF_8)) {
                gson.toJson(value, writer);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public boolean containsKey(K key) {
        return cache.containsKey(key);
    }

    public V getFromCache(K key) {
        return cache.get(key);
    }

    public void addToCache(V value) {
        cache.put(value.getKey(), value);
    }

    public Collection<V> getCacheValues() {
        return cache.values();
    }
}
