// Stand-in for the Google Mobile Ads SDK (not served here): just enough for the app's code to run.
package com.google.android.gms.ads.initialization;

public final class AdapterStatus {
    AdapterStatus() {
    }

    public State getInitializationState() {
        return State.READY;
    }

    public enum State {
        NOT_READY,
        READY
    }
}
