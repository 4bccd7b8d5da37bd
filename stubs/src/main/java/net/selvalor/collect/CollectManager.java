package net.selvalor.collect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selvalor.collect.struct.CollectCategory;

/**
 * Stand-in for the maker's /collect store: the bundles waiting for each player, by UUID string.
 */
public class CollectManager {

    private final Map<String, List<CollectCategory>> collects = new HashMap<>();

    public List<CollectCategory> getOrCreate(String uuid) {
        return collects.computeIfAbsent(uuid, key -> new ArrayList<>());
    }
}
