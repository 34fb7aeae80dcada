// Stand-in for the Google Mobile Ads SDK (not served here): just enough for the app's code to run.
// The media of a native ad: no video, 16:9.
package com.google.android.gms.ads;

public final class MediaContent {
    private final VideoController videoController = new VideoController();

    public VideoController getVideoController() {
        return videoController;
    }

    public float getAspectRatio() {
        return 16f / 9;
    }
}
