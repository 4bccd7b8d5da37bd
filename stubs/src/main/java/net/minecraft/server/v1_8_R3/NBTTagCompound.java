/*
 * String and boolean tags share one map, and clone copies that map so later puts miss the copy.
 */
package net.minecraft.server.v1_8_R3;

import java.util.HashMap;

/**
 * Stand-in for the server's NBT compound: named string and boolean tags.
 */
public class NBTTagCompound implements Cloneable {

    private HashMap<String, Object> map = new HashMap<>();

    /** "" when the tag is missing, as on a server. */
    public String getString(String key) {
        Object value = map.get(key);
        return value instanceof String ? (String) value : "";
    }

    public void setString(String key, String value) {
        map.put(key, value);
    }

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(map.get(key));
    }

    public void setBoolean(String key, boolean value) {
        map.put(key, value);
    }

    public void remove(String key) {
        map.remove(key);
    }

    @Override
    @SuppressWarnings("unchecked")
    public NBTTagCompound clone() {
        NBTTagCompound copy = new NBTTagCompound();
        copy.map = (HashMap<String, Object>) map.clone();
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTTagCompound && map.equals(((NBTTagCompound) o).map);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }
}
