// Stand-in for the InMobi SDK (not served here): just enough for the app's code to run.
// Loads complete on the main looper with no assets; the primary view is a plain View.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.inmobi.ads.listeners.NativeAdEventListener;

public class InMobiNative {
    private NativeAdEventListener listener;

    public InMobiNative(Context context, long placementId, NativeAdEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdLoadSucceeded(this, new AdMetaInfo());
        });
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdDescription() {
        return null;
    }

    public String getAdIconUrl() {
        return null;
    }

    public String getAdCtaText() {
        return null;
    }

    public float getAdRating() {
        return 0f;
    }

    public View getPrimaryViewOfWidth(Context context, View convertView, ViewGroup parent, int width) {
        if (listener != null) listener.onAdImpression(this);
        return new View(context);
    }

    public void destroy() {
        listener = null;
    }
}
