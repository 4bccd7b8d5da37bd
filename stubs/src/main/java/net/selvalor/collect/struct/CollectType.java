package net.selvalor.collect.struct;

/**
 * Stand-in for the maker's /collect plug-in: where a bundle comes from.
 */
public enum CollectType {
    DUEL
}
