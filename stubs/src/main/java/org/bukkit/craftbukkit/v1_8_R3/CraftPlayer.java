package org.bukkit.craftbukkit.v1_8_R3;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventoryPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

/**
 * Stand-in for CraftBukkit's player. Kept while offline, so a player who joins again comes back
 * where they left; the UUID is the offline-mode one, made from the name.
 */
public class CraftPlayer implements Player {

    private final CraftServer server;
    private final String name;
    private final UUID uuid;
    private final CraftInventoryPlayer inventory = new CraftInventoryPlayer(this);
    private Location location;
    private Inventory openMenu;
    boolean online;
    boolean op;

    CraftPlayer(CraftServer server, String name, Location location) {
        this.server = server;
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.location = location;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    @Override
    public Player getPlayer() {
        return online ? this : null;
    }

    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        server.print("* " + name + " hears " + sound);
    }

    /** The client is always up to date here. */
    @Override
    public void updateInventory() {
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public boolean teleport(Location location) {
        return teleport(location, PlayerTeleportEvent.TeleportCause.PLUGIN);
    }

    @Override
    public boolean teleport(Location location, PlayerTeleportEvent.TeleportCause cause) {
        PlayerTeleportEvent event = new PlayerTeleportEvent(this, cause);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) return false;
        this.location = location.clone();
        server.print("* " + name + " teleported to " + location);
        return true;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    public Inventory getOpenMenu() {
        return openMenu;
    }

    /** Closes the open menu first, as a server does. */
    @Override
    public InventoryView openInventory(Inventory menu) {
        closeInventory();
        InventoryOpenEvent event = new InventoryOpenEvent(this, menu);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) return null;
        openMenu = menu;
        menu.getViewers().add(this);
        server.print("* " + name + " opened menu '" + ((CraftInventory) menu).getTitle() + "'");
        return new InventoryView(menu);
    }

    /** Fires InventoryCloseEvent once: the menu is gone before the listeners run. */
    @Override
    public void closeInventory() {
        Inventory menu = openMenu;
        if (menu == null) return;
        openMenu = null;
        menu.getViewers().remove(this);
        server.print("* " + name + " closed menu '" + ((CraftInventory) menu).getTitle() + "'");
        server.getPluginManager().callEvent(new InventoryCloseEvent(this, menu));
    }

    @Override
    public boolean isSleeping() {
        return false;
    }
}
