/*
 * Translates Vungle SDK playback callbacks into mediation listener events for banner, interstitial
 * and rewarded ads. Each SDK event is forwarded to whichever of the three listeners is non-null.
 * The adapters in this package each set exactly one kind, so in practice a given instance speaks
 * to a single ad format. The banner adapter also subclasses this class to report impressions from
 * onAdViewed.
 */
package org.syvato.mediation.source.Vungle;

import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.error.VungleException;

import ads.AdError2;

import org.syvato.mediation.common.baseApi.source.banner.BannerEventListener;
import org.syvato.mediation.common.baseApi.source.interstitial.InterstitialEventListener;
import org.syvato.mediation.common.baseApi.source.rewardVideo.RewardVideoListener2;

public class VunglePlayCallback implements PlayAdCallback {
    /**
     * The tag is only stored in this class. No method here reads it.
     */
    private final String TAG;
    /**
     * The listener fields are volatile, so a listener set by an adapter is visible to SDK
     * callbacks that arrive on another thread.
     */
    private volatile InterstitialEventListener mInterstitialListener;
    private volatile BannerEventListener mBannerEventListener;
    private volatile RewardVideoListener2 mRewardEventListener;

    public VunglePlayCallback(String TAG) {
        this.TAG = TAG;
    }

    @Override
    public void onAdEnd(String placementId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
        // The view and click flags are dropped, so both end callbacks lead to the same close
        // events.
        onAdEnd(placementId);
    }

    @Override
    public void onAdEnd(String id) {
        if (mInterstitialListener != null) {
            mInterstitialListener.onInterstitialAdClose();
        }
        if (mBannerEventListener != null) {
            mBannerEventListener.onBannerAdClosed();
        }
        if (mRewardEventListener != null) {
            // For rewarded ads, play end is reported before close, always in this order.
            mRewardEventListener.onRewardedVideoAdPlayEnd();
            mRewardEventListener.onRewardedVideoAdClosed();
        }
    }

    @Override
    public void onAdStart(String id) {
        if (mInterstitialListener != null) {
            mInterstitialListener.onInterstitialAdShow();
        }
        if (mBannerEventListener != null) {
            mBannerEventListener.onBannerAdShow();
        }
        if (mRewardEventListener != null) {
            mRewardEventListener.onRewardedVideoAdPlayStart();
        }
    }

    @Override
    public void onAdLeftApplication(String id) {

    }

    @Override
    public void onAdViewed(String id) {

    }

    @Override
    public void onAdClick(String id) {
        if (mInterstitialListener != null) {
            mInterstitialListener.onInterstitialAdClick();
        }
        if (mBannerEventListener != null) {
            mBannerEventListener.onBannerAdClick();
        }
        if (mRewardEventListener != null) {
            mRewardEventListener.onRewardedVideoAdPlayClicked();
        }
    }

    @Override
    public void onAdRewarded(String id) {
        // Banners receive no reward event. Interstitials and rewarded ads each receive onReward.
        if (mInterstitialListener != null) {
            mInterstitialListener.onReward();
        }
        if (mRewardEventListener != null) {
            mRewardEventListener.onReward();
        }
    }

    @Override
    public void onError(String placementId, VungleException reason) {
        // Play errors are reported to interstitial and reward listeners only, and a banner
        // listener is not told. Interstitials get the error through onInterstitialAdLoaded as an
        // AdError2.
        if (mInterstitialListener != null) {
            AdError2 adError = new AdError2(String.valueOf(reason.getExceptionCode()), reason.getMessage());
            mInterstitialListener.onInterstitialAdLoaded(adError);
        }
        if (mRewardEventListener != null) {
            mRewardEventListener.onRewardedVideoAdPlayFailed(String.valueOf(reason.getExceptionCode()), reason.getMessage());
        }
    }

    @Override
    public void creativeId(String id) {

    }

    /**
     * The setters can be called at any time. Events that arrive before a listener is set are
     * dropped.
     */
    public void setBannerEventListener(BannerEventListener mBannerEventListener) {
        this.mBannerEventListener = mBannerEventListener;
    }

    public void setInterstitialEventListener(InterstitialEventListener mInterstitialListener) {
        this.mInterstitialListener = mInterstitialListener;
    }

    public void setRewardEventListener(RewardVideoListener2 mRewardEventListener) {
        this.mRewardEventListener = mRewardEventListener;
    }
}
