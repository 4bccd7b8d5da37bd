package org.bukkit.event;

/**
 * Stand-in for the Bukkit 1.8.8 API: an event whose action a listener may cancel.
 */
public interface Cancellable {

    boolean isCancelled();

    void setCancelled(boolean cancel);
}
