package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerTeleportEvent;

/**
 * Stand-in for the Bukkit 1.8.8 API: an entity in a world.
 */
public interface Entity extends CommandSender {

    UUID getUniqueId();

    World getWorld();

    Location getLocation();

    /** Teleports with cause PLUGIN. */
    boolean teleport(Location location);

    boolean teleport(Location location, PlayerTeleportEvent.TeleportCause cause);
}
