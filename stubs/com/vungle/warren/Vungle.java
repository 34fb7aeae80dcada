// Stand-in for the Vungle SDK 6.x (not served here): just enough for the app's code to run.
// Init succeeds, loads complete on the main looper, a play runs start, viewed, rewarded and end; no network.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Vungle {
    static volatile Context appContext;
    private static final Set<String> loaded = ConcurrentHashMap.newKeySet();

    private Vungle() {
    }

    public static void init(String appId, Context context, InitCallback callback) {
        appContext = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(callback::onSuccess);
    }

    public static boolean isInitialized() {
        return appContext != null;
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded.add(placementId);
            callback.onAdLoad(placementId);
        });
    }

    public static boolean canPlayAd(String placementId) {
        return loaded.contains(placementId);
    }

    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        loaded.remove(placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onAdStart(placementId);
            callback.onAdViewed(placementId);
            callback.onAdRewarded(placementId);
            callback.onAdEnd(placementId, true, false);
        });
    }
}
