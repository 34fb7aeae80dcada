// Stand-in for the Mintegral SDK (not served here): just enough for the app's code to run.
// Loads one empty campaign on the main looper; the first registered view reports the impression.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MBNativeHandler {
    private NativeListener.NativeAdListener adListener;
    private boolean impressed;

    public MBNativeHandler(Map<String, Object> properties, Context context) {
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("placement_id", placementId);
        properties.put("unit_id", unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.adListener = listener;
    }

    public void setTrackingListener(NativeListener.NativeTrackingListener listener) {
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) adListener.onAdLoaded(Collections.singletonList(new Campaign()), 0);
        });
    }

    public void registerView(View view, Campaign campaign) {
        if (impressed) return;
        impressed = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) adListener.onLoggingImpression(0);
        });
    }

    public void release() {
        adListener = null;
    }
}
