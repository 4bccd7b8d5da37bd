/*
 * Stores DuelArena objects keyed by arena name under "arenas", using the shared Gson from
 * StorageUtils and the base manager's save and load logic. Keys are already strings, so both key
 * conversions return their input unchanged.
 */
package net.selvalor.duels.struct;

import net.selvalor.storageutils.StorageUtils;
import net.selvalor.storageutils.struct.NewSaveLoadManager;

import org.bukkit.plugin.java.JavaPlugin;

public class ArenaRegister extends NewSaveLoadManager<String, DuelArena> {

    public ArenaRegister(JavaPlugin plugin) {
        super(plugin, StorageUtils.getInstance().getGson(), "arenas", DuelArena.class);
    }

    @Override
    public String serialize(String string) {
        return string;
    }

    @Override
    public String deserialize(String string) {
        return string;
    }

}
