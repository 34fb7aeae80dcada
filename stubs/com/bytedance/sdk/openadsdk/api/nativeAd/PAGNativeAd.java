// Stand-in for the Pangle SDK (not served here): just enough for the app's code to run.
// Loads complete on the main looper; registering the views reports the ad shown.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class PAGNativeAd {
    private final PAGNativeAdData data = new PAGNativeAdData();

    public static void loadAd(String placementId, PAGNativeRequest request, PAGNativeAdLoadListener loadListener) {
        new Handler(Looper.getMainLooper()).post(() -> loadListener.onAdLoaded(new PAGNativeAd()));
    }

    public PAGNativeAdData getNativeAdData() {
        return data;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           View dislikeView, PAGNativeAdInteractionListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onAdShowed);
    }
}
