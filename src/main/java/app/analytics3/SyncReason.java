package app.analytics3;

/** Why a cloud config sync runs; a forced one was asked for from outside the schedule. */
public enum SyncReason {
    SCHEDULED(false),
    EXTERNAL(true),
    NETWORK_CHANGED(false);

    public final boolean forced;

    SyncReason(boolean forced) {
        this.forced = forced;
    }
}
