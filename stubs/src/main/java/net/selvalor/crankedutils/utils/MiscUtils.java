package net.selvalor.crankedutils.utils;

/**
 * Stand-in for the maker's small helpers.
 */
public final class MiscUtils {

    private MiscUtils() {
    }

    public static <T> T defaultIfNull(T value, T defaultValue) {
        return value == null ? defaultValue : value;
    }
}
