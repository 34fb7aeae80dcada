// Stand-in for the Google Mobile Ads SDK (not served here): just enough for the app's code to run.
// The stand-in's ads hold no video, so no video event is ever called back.
package com.google.android.gms.ads;

public final class VideoController {
    VideoController() {
    }

    public boolean hasVideoContent() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }

        public void onVideoMute(boolean isMuted) {
        }

        public void onVideoPause() {
        }

        public void onVideoPlay() {
        }

        public void onVideoStart() {
        }
    }
}
