package net.selvalor.duels.struct;

/**
 * State of a duel
 */
public enum DuelStatus {

    /**
     * Only ACTIVE counts as active; SELECTING and CONFIRMING are not.
     */
    ACTIVE, SELECTING, CONFIRMING, INACTIVE, CANCELLED;

    public boolean isActive() {
        return this == ACTIVE;
    }

}
