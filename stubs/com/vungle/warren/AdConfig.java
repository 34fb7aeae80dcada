// Stand-in for the Vungle SDK 6.x (not served here): just enough for the app's code to run.
package com.vungle.warren;

public class AdConfig {
    public enum AdSize { VUNGLE_MREC, BANNER, BANNER_LEADERBOARD, BANNER_SHORT }

    private boolean muted;

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
