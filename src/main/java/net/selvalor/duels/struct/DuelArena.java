/*
 * Describes a saveable duel arena: a name that doubles as its storage key, two spawn locations,
 * and an in-use flag that is kept only in memory. The storage layer reaches the name through
 * getKey and setKey, and the rest of the code reaches it through the named accessors.
 */
package net.selvalor.duels.struct;

import net.selvalor.storageutils.struct.NewKeyToSave;

import org.bukkit.Location;

public class DuelArena implements NewKeyToSave<String> {

    /**
     * Both the storage key and the arena name; getKey, setKey, getArenaName and setArenaName all
     * use this one field.
     */
    private String arenaName;
    private Location spawnPointOne;
    private Location spawnPointTwo;
    /**
     * Initialised by the constructors: false in the three-argument one, or the given value. Not
     * saved, so a loaded arena is free.
     */
    private transient boolean active;

    /**
     * The key is the arena name itself, so renaming an arena also changes the key it is stored
     * under.
     */
    @Override
    public String getKey() {
        return this.arenaName;
    }

    /**
     * Writes the same field as setArenaName.
     */
    @Override
    public void setKey(String name) {
        this.arenaName = name;
    }

    public String getArenaName() {
        return arenaName;
    }

    public Location getSpawnPointOne() {
        return spawnPointOne;
    }

    public Location getSpawnPointTwo() {
        return spawnPointTwo;
    }

    /**
     * Whether the arena is in use. It is set through the constructor or setActive.
     */
    public boolean isActive() {
        return active;
    }

    public DuelArena(String arenaName, Location spawnPointOne, Location spawnPointTwo) {
        this.arenaName = arenaName;
        this.spawnPointOne = spawnPointOne;
        this.spawnPointTwo = spawnPointTwo;
        this.active = false;
    }

    /**
     * Lets the caller set the in-use flag directly, unlike the three-argument constructor.
     */
    public DuelArena(String arenaName, Location spawnPointOne, Location spawnPointTwo, boolean active) {
        this.arenaName = arenaName;
        this.spawnPointOne = spawnPointOne;
        this.spawnPointTwo = spawnPointTwo;
        this.active = active;
    }

    public void setArenaName(String arenaName) {
        this.arenaName = arenaName;
    }

    public void setSpawnPointOne(Location spawnPointOne) {
        this.spawnPointOne = spawnPointOne;
    }

    public void setSpawnPointTwo(Location spawnPointTwo) {
        this.spawnPointTwo = spawnPointTwo;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

}
