package org.bukkit;

/**
 * Stand-in for the Bukkit 1.8.8 API: dye colours and their wool data values.
 */
public enum DyeColor {

    ORANGE(1),
    YELLOW(4),
    LIME(5),
    RED(14);

    private final byte woolData;

    DyeColor(int woolData) {
        this.woolData = (byte) woolData;
    }

    public byte getWoolData() {
        return woolData;
    }
}
