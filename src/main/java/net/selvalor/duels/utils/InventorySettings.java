/*
 * Strips items from a player's inventory that the current duel settings forbid, then tells the
 * player what was taken. applyInventorySettings reads each setting and calls the matching private
 * check only when that setting is false. The checks fall into two kinds: plain item types are
 * found and removed by Material in one call, while pets, soul gems, armor and weapons need a
 * slot-by-slot scan with a per-item test. Every check that removes something sends one prefixed,
 * colour-translated message.
 */
package net.selvalor.duels.utils;

import java.util.EnumMap;

import net.selvalor.crankedenchants.CrankedEnchantsAPI;
import net.selvalor.crankedpets.CrankedPetsAPI;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.items.ItemUtils;
import net.selvalor.duels.struct.DuelManager;
import net.selvalor.duels.struct.DuelSetting;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class InventorySettings {

    /**
     * Every setting tested below must have a key in currentSettings, because get returns null for
     * a missing key and unboxing it throws before any later check runs. Messages reach the player
     * in the order the checks are called.
     */
    public static void applyInventorySettings(Player player, EnumMap<DuelSetting, Boolean> currentSettings){

        if (!currentSettings.get(DuelSetting.POTIONS)) {
            checkPotions(player);
        }

        if (!currentSettings.get(DuelSetting.ENDER_PEARLS)) {
            checkEnderPearls(player);
        }

        if (!currentSettings.get(DuelSetting.GOLDEN_APPLES)) {
            checkGoldenApples(player);
        }

        if (!currentSettings.get(DuelSetting.BOWS)) {
            checkBows(player);
        }

        if (!currentSettings.get(DuelSetting.PETS)) {
            checkPets(player);
        }

        if (!currentSettings.get(DuelSetting.SOUL_GEMS)) {
            checkSoulGems(player);
        }

        if (!currentSettings.get(DuelSetting.ARMOR)) {
            checkArmor(player);
        }

        if (!currentSettings.get(DuelSetting.WEAPONS)) {
            checkWeapons(player);
        }

    }

    private static void checkPotions(Player player) {

        // The contains check skips both the removal and the message when there is nothing to take,
        // so the player is only told when something changed.
        if (!player.getInventory().contains(Material.POTION)) return;

        // Removing by Material clears every stack of that type in one call.
        player.getInventory().remove(Material.POTION);

        player.sendMessage(CC.translate(DuelManager.prefix + "&cPotion(s) were removed from your inventory due to duel settings"));

    }

    private static void checkEnderPearls(Player player) {

        if (!player.getInventory().contains(Material.ENDER_PEARL)) return;

        player.getInventory().remove(Material.ENDER_PEARL);

        player.sendMessage(CC.translate(DuelManager.prefix + "&cEnder Pearl(s) were removed from your inventory due to duel settings"));

    }

    private static void checkGoldenApples(Player player) {

        if (!player.getInventory().contains(Material.GOLDEN_APPLE)) return;

        player.getInventory().remove(Material.GOLDEN_APPLE);

        player.sendMessage(CC.translate(DuelManager.prefix + "&cGolden Apple(s) were removed from your inventory due to duel settings"));

    }

    private static void checkPets(Player player) {

        // Pets are skull items, so an inventory with no skulls cannot hold a pet and needs no
        // scan.
        if (!player.getInventory().contains(Material.SKULL_ITEM)) return;

        // This flag is set on any removal, so three pets still produce a single message.
        boolean msg = false;

        for (int i = 0; i < player.getInventory().getContents().length; i++) {

            ItemStack itemStack = player.getInventory().getItem(i);

            // empty slots are null
            if (itemStack != null && itemStack.getType() == Material.SKULL_ITEM) {

                // A skull counts as a pet only when the pets API says so, which leaves ordinary
                // heads in place.
                if (CrankedPetsAPI.isPet(itemStack)) {
                    msg = true;
                    // Removal is by the stack found in this slot, and the loop goes on reading the
                    // remaining slots by index.
                    player.getInventory().remove(itemStack);
                }

            }

        }

        if (msg) {
            player.sendMessage(CC.translate(DuelManager.prefix + "&cPet(s) were removed from your inventory due to duel settings"));
        }

    }

    private static void checkArmor(Player player) {

        // Armor spans many materials, so there is no single-type precheck here and every slot is
        // read.
        boolean msg = false;

        for (int i = 0; i < player.getInventory().getContents().length; i++) {

            ItemStack itemStack = player.getInventory().getItem(i);

            // Empty slots reach isArmor as null here, with no null guard in this loop.
            if (ItemUtils.isArmor(itemStack)) {
                msg = true;
                player.getInventory().remove(itemStack);
            }

        }

        if (msg) {
            player.sendMessage(CC.translate(DuelManager.prefix + "&cArmor has been removed from your inventory due to duel settings"));
        }

    }

    private static void checkWeapons(Player player) {

        boolean msg = false;

        for (int i = 0; i < player.getInventory().getContents().length; i++) {

            ItemStack itemStack = player.getInventory().getItem(i);

            if (ItemUtils.isWeapon(itemStack)) {
                msg = true;
                player.getInventory().remove(itemStack);
            }

        }

        if (msg) {
            player.sendMessage(CC.translate(DuelManager.prefix + "&cWeapon(s) were removed from your inventory due to duel settings"));
        }

    }

    private static void checkSoulGems(Player player) {

        // Soul gems are emeralds, so the same skip-and-filter pattern as pets applies.
        if (!player.getInventory().contains(Material.EMERALD)) return;

        boolean msg = false;

        for (int i = 0; i < player.getInventory().getContents().length; i++) {

            ItemStack itemStack = player.getInventory().getItem(i);

            // empty slots are null
            if (itemStack != null && itemStack.getType() == Material.EMERALD) {

                // Only emeralds the enchants API marks as soul gems are removed, so plain emeralds
                // stay.
                if (CrankedEnchantsAPI.isSoulGem(itemStack)) {
                    msg = true;
                    player.getInventory().remove(itemStack);
                }

            }

        }

        if (msg) {
            player.sendMessage(CC.translate(DuelManager.prefix + "&cSoul Gem(s) were removed from your inventory due to duel settings"));
        }

    }

    private static void checkBows(Player player) {

        if (!player.getInventory().contains(Material.BOW)) return;

        player.getInventory().remove(Material.BOW);

        player.sendMessage(CC.translate(DuelManager.prefix + "&cBow(s) were removed from your inventory due to duel settings"));

    }

}
