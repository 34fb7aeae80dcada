// Stand-in for Meta Audience Network's rewarded interstitial, which the served audience-network-sdk 5.8.0
// lacks: just enough for the app's code to run.
// loadAd() reports loaded on the main looper; show() puts nothing on screen and reports the
// impression and the reward, then closed a second later. The listener gets no Ad object (null):
// its callers do not read it.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class RewardedInterstitialAd {
    private RewardedInterstitialAdListener listener;
    private boolean loaded;
    private boolean invalidated;

    public RewardedInterstitialAd(Context context, String placementId) {
    }

    public RewardedInterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedInterstitialAdLoadConfigBuilder();
    }

    public void loadAd(RewardedInterstitialLoadAdConfig config) {
        listener = config.listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (invalidated) {
                return;
            }
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded(null);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return invalidated;
    }

    public boolean show() {
        if (!loaded || invalidated) {
            return false;
        }
        loaded = false;
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (listener != null) {
                listener.onLoggingImpression(null);
                listener.onRewardedInterstitialCompleted();
            }
        });
        main.postDelayed(() -> {
            if (listener != null) {
                listener.onRewardedInterstitialClosed();
            }
        }, 1000);
        return true;
    }

    public void destroy() {
        invalidated = true;
        listener = null;
    }

    public static final class RewardedInterstitialAdLoadConfigBuilder {
        private RewardedInterstitialAdListener listener;

        private RewardedInterstitialAdLoadConfigBuilder() {
        }

        public RewardedInterstitialAdLoadConfigBuilder withAdListener(RewardedInterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public RewardedInterstitialAdLoadConfigBuilder withBid(String bidPayload) {
            return this;
        }

        public RewardedInterstitialAdLoadConfigBuilder withFailOnCacheFailureEnabled(boolean failOnCacheFailure) {
            return this;
        }

        public RewardedInterstitialLoadAdConfig build() {
            return new RewardedInterstitialLoadAdConfig(listener);
        }
    }

    public static final class RewardedInterstitialLoadAdConfig {
        private final RewardedInterstitialAdListener listener;

        private RewardedInterstitialLoadAdConfig(RewardedInterstitialAdListener listener) {
            this.listener = listener;
        }
    }
}
