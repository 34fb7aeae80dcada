// Stand-in for the Mintegral SDK (not served here): just enough for the app's code to run.
// Loads complete on the main looper; show() runs shown and closed.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public class MBNewInterstitialHandler {
    private NewInterstitialListener listener;
    private volatile boolean ready;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            if (listener == null) return;
            listener.onLoadCampaignSuccess(new MBridgeIds());
            listener.onResourceLoadSuccess(new MBridgeIds());
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        ready = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            listener.onAdShow(new MBridgeIds());
            listener.onAdClose(new MBridgeIds(), new RewardInfo(false));
        });
    }
}
