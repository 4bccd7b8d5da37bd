/*
 * Lists the options a duel can be played with, each carrying a plain name, an icon material, a
 * colour-coded title, lore lines and a default on/off flag, with Lombok generating a getter for
 * every field. A match's settings are looked up by these constants; the death handler, for one,
 * reads RISK_INVENTORY to choose whether the losing team's cached items all go to the winning
 * leader's /collect or back to their owners.
 */
package net.selvalor.duels.struct;

import java.util.Arrays;
import java.util.List;

import lombok.Getter;

import org.bukkit.Material;

@Getter
public enum DuelSetting {

    /**
     * Defaults to false, so the losing side's items are returned to each loser rather than handed
     * to the winning leader.
     */
    RISK_INVENTORY("Risk Inventory", Material.PAPER, "&b&lRisk Inventory",
            Arrays.asList("&7Should your inventory be at", "&7risk in this duel?", "", "{enabled}"), false),
    ENDER_PEARLS("Ender Pearls", Material.ENDER_PEARL, "&5&lEnder Pearls",
            Arrays.asList("&7Should ender pearls be", "&7allowed in this duel?", "", "{enabled}"), true),
    GOLDEN_APPLES("Golden Apples",  Material.GOLDEN_APPLE, "&e&lGolden Apples",
            Arrays.asList("&7Should golden apples be", "&7allowed in this duel?", "", "{enabled}"), true),
    DEATH_CERTIFICATES("Death Certificates", Material.PAPER, "&c&lDeath Certificates",
            Arrays.asList("&7Should the winner receive", "&7a death certificate from the", "&7loser in this duel?", "", "{enabled}"), true),
    POTIONS("Potions", Material.POTION, "&a&lPotions",
            Arrays.asList("&7Should potions be allowed", "&7in this duel?", "", "{enabled}"), true),
    FIX("Fix", Material.GOLD_HELMET, "&d&lFix",
            Arrays.asList("&7Should players be allowed to", "&7/fix their armor during the duel?", "", "{enabled}"), true),
    PETS("Pets", Material.SKULL_ITEM, "&e&lPets",
            Arrays.asList("&7Should players be allowed to", "&7bring inventory pets to the duel", "", "{enabled}"), true),
    FLY("Fly", Material.FEATHER, "&b&lFly",
            Arrays.asList("&7Should players be allowed to", "&7fly during the duel", "", "{enabled}"), false),
    FOOD_LOSS("Food Loss", Material.COOKED_BEEF, "&e&lFood Loss",
            Arrays.asList("&7Should players lose hunger", "&7during the duel?", "", "{enabled}"), false),
    HEALING("Healing", Material.GHAST_TEAR, "&c&lHealing",
            Arrays.asList("&7Should players be able to", "&7heal during the duel?", "", "{enabled}"), true),
    SOUL_GEMS("Soul Gems", Material.EMERALD, "&c&lSoul Gems",
            Arrays.asList("&7Should players be able to use", "&7soul gems during the duel?", "", "{enabled}"), true),
    BOWS("Bows", Material.BOW, "&6&lBows",
            Arrays.asList("&7Should players be able to use", "&7bows during the duel?", "", "{enabled}"), true),
    ARMOR("Armor", Material.DIAMOND_CHESTPLATE, "&b&lArmor",
            Arrays.asList("&7Should players be able to use", "&7armor during the duel?", "", "{enabled}"), true),
    WEAPONS("Weapons", Material.DIAMOND_SWORD,"&b&lWeapons",
            Arrays.asList("&7Should players be able to use", "&7weapons during the duel?", "", "{enabled}"), true);

    /**
     * displayName and the lore lines hold & colour codes, the same form the plugin's messages pass
     * through CC.translate.
     */
    private final String settingName, displayName;
    private final Material displayMaterial;
    /**
     * Arrays.asList gives a fixed-size list, so adding or removing lore lines throws
     * UnsupportedOperationException; only set works.
     */
    private final List<String> displayLore;
    /**
     * Three constants, RISK_INVENTORY, FLY and FOOD_LOSS, default to false; the other eleven
     * default to true.
     */
    private final boolean defaultSetting;

    /**
     * Material comes before displayName here, unlike the field order, so each constant lists its
     * icon second.
     */
    DuelSetting(String settingName, Material displayMaterial, String displayName, List<String> displayLore, boolean defaultSetting) {
        this.settingName = settingName;
        this.displayMaterial = displayMaterial;
        this.displayName = displayName;
        this.displayLore = displayLore;
        this.defaultSetting = defaultSetting;
    }

}
