package org.bukkit.event;

/**
 * Stand-in for the Bukkit 1.8.8 API: an event passed to the listeners. The cancelled flag is
 * kept here for the events that implement Cancellable.
 */
public abstract class Event {

    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }

    public enum Result {
        DENY, DEFAULT, ALLOW
    }
}
