/*
 * Records one player's part in a duel: their UUID, a dead flag, a snapshot of the inventory and
 * four armour pieces given when the record is made, and damage and hit counters that start at
 * zero. The online Player is looked up from the UUID on each request rather than stored. The
 * counters change only through their setters, so the caller does any counting.
 */
package net.selvalor.duels.struct;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class DuelPlayer {

    private UUID playerUUID;
    private boolean dead;
    /**
     * The constructor and setter keep the array reference they are given.
     */
    private ItemStack[] initialInventory;
    private ItemStack helmet;
    private ItemStack chestplate;
    private ItemStack leggings;
    private ItemStack boots;
    private double damageReceived;
    private double damageSent;
    private int hitsReceived;
    private int hitsSent;

    public DuelPlayer(UUID uuid, ItemStack[] initialInventory, ItemStack helmet, ItemStack chestplate, ItemStack leggings, ItemStack boots) {
        this.playerUUID = uuid;
        this.initialInventory = initialInventory;
        this.helmet = helmet;
        this.chestplate = chestplate;
        this.leggings = leggings;
        this.boots = boots;
        // A new record starts alive with all counters at zero.
        this.dead = false;
        this.damageReceived = 0.0D;
        this.damageSent = 0.0D;
        this.hitsReceived = 0;
        this.hitsSent = 0;
    }

    /**
     * Double division: 30.0 damage over 4 hits gives 7.5. With zero hits, 0.0 / 0 gives NaN and a
     * positive total gives Infinity, without an exception.
     */
    public double getAverageDamage() {
        return damageSent / hitsSent;
    }

    /**
     * Bukkit.getPlayer returns null when that UUID is not online, so callers get null after the
     * player leaves.
     */
    public Player getPlayer() {
        return Bukkit.getPlayer(playerUUID);
    }

    public UUID getPlayerUUID() {
        return playerUUID;
    }

    public boolean isDead() {
        return dead;
    }

    public ItemStack[] getInitialInventory() {
        return initialInventory;
    }

    public ItemStack getHelmet() {
        return helmet;
    }

    public ItemStack getChestplate() {
        return chestplate;
    }

    public ItemStack getLeggings() {
        return leggings;
    }

    public ItemStack getBoots() {
        return boots;
    }

    public double getDamageReceived() {
        return damageReceived;
    }

    public double getDamageSent() {
        return damageSent;
    }

    public int getHitsReceived() {
        return hitsReceived;
    }

    public int getHitsSent() {
        return hitsSent;
    }

    public void setPlayerUUID(UUID playerUUID) {
        this.playerUUID = playerUUID;
    }

    public void setDead(boolean dead) {
        this.dead = dead;
    }

    public void setInitialInventory(ItemStack[] initialInventory) {
        this.initialInventory = initialInventory;
    }

    public void setHelmet(ItemStack helmet) {
        this.helmet = helmet;
    }

    public void setChestplate(ItemStack chestplate) {
        this.chestplate = chestplate;
    }

    public void setLeggings(ItemStack leggings) {
        this.leggings = leggings;
    }

    public void setBoots(ItemStack boots) {
        this.boots = boots;
    }

    public void setDamageReceived(double damageReceived) {
        this.damageReceived = damageReceived;
    }

    public void setDamageSent(double damageSent) {
        this.damageSent = damageSent;
    }

    public void setHitsReceived(int hitsReceived) {
        this.hitsReceived = hitsReceived;
    }

    public void setHitsSent(int hitsSent) {
        this.hitsSent = hitsSent;
    }

}
