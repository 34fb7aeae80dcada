// Stand-in for the Mintegral SDK (not served here): just enough for the app's code to run.
// preLoad() completes on the main looper; show() runs shown and dismissed.
package com.mbridge.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MBSplashHandler {
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;
    private volatile boolean ready;

    public MBSplashHandler(String placementId, String unitId) {
    }

    public void setLoadTimeOut(long seconds) {
    }

    public void setSplashLoadListener(MBSplashLoadListener listener) {
        this.loadListener = listener;
    }

    public void setSplashShowListener(MBSplashShowListener listener) {
        this.showListener = listener;
    }

    public void preLoad() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            if (loadListener != null) loadListener.onLoadSuccessed(new MBridgeIds(), 0);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (showListener == null) return;
            showListener.onShowSuccessed(new MBridgeIds());
            showListener.onDismiss(new MBridgeIds(), 0);
        });
    }

    public void onDestroy() {
        loadListener = null;
        showListener = null;
    }
}
