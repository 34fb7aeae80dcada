// Stand-in for the Vungle SDK 6.x (not served here): just enough for the app's code to run.
// Banner loads complete on the main looper; getBanner hands out a plain View and reports it shown.
package com.vungle.warren;

import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Banners {
    private static final Set<String> loaded = ConcurrentHashMap.newKeySet();

    private Banners() {
    }

    public static void loadBanner(String placementId, BannerAdConfig config, LoadAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded.add(placementId);
            callback.onAdLoad(placementId);
        });
    }

    public static boolean canPlayAd(String placementId, AdConfig.AdSize adSize) {
        return loaded.contains(placementId);
    }

    public static VungleBanner getBanner(String placementId, BannerAdConfig config, PlayAdCallback callback) {
        if (!loaded.remove(placementId) || Vungle.appContext == null) {
            return null;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onAdStart(placementId);
            callback.onAdViewed(placementId);
        });
        return new VungleBanner(Vungle.appContext);
    }
}
