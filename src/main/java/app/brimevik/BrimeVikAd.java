/*
 * Wraps one rewarded ad slot for app code: load() or loadAd() hands a request to a BrimeVikLoader,
 * and show() passes the current foreground activity to that loader. Every loader and playback
 * callback arrives at internalListener, which routes load results to loadListener and playback
 * events to rewardListener. Events that arrive while the target listener is null are dropped, so
 * listeners should be set before loading or showing. The getters read details of the currently
 * loaded ad through the loader and return a fallback value when any link in that chain is missing.
 */
package app.brimevik;

import android.app.Activity;
import android.text.TextUtils;

import ads.AdConfigBase;
import ads.AdError2;
import ads.AdErrorFactory;
import ads.AdEventListener;
import ads.AdLoadListener;
import app.ads3.AdEventReporter;
import core.AppContextProvider;
import app.util6.UuidGenerator;

public final class BrimeVikAd {
    public final BrimeVikLoader loader;
    /**
     * Volatile so that a listener set on one thread is seen by callbacks running on another, such
     * as the UI thread the loader shows on.
     */
    public volatile AdEventListener rewardListener;
    public volatile AdLoadListener loadListener;
    /**
     * Single bridge handed to the loader for both loading and showing; it renames internal events
     * onto the two public interfaces, e.g. onRewardedInterAdClosed becomes onAdClose and
     * onRewardedInterAdPlayStart becomes onAdVideoStart.
     */
    public final BrimeVikListener internalListener = new BrimeVikListener() {
        @Override
        public void onAdVideoError(AdError2 adError2) {
            if (BrimeVikAd.this.rewardListener != null) {
                BrimeVikAd.this.rewardListener.onAdVideoError(adError2);
            }
        }

        @Override
        public void onAdLoadFail(AdError2 adError2) {
            if (BrimeVikAd.this.loadListener != null) {
                BrimeVikAd.this.loadListener.onAdLoadFail(adError2);
            }
        }

        @Override
        public void onReward() {
            if (BrimeVikAd.this.rewardListener != null) {
                BrimeVikAd.this.rewardListener.onReward();
            }
        }

        @Override
        public void onRewardedInterAdClosed() {
            if (BrimeVikAd.this.rewardListener != null) {
                BrimeVikAd.this.rewardListener.onAdClose();
            }
        }

        @Override
        public void onRewardedInterAdLoaded() {
            if (BrimeVikAd.this.loadListener != null) {
                BrimeVikAd.this.loadListener.onAdLoaded();
            }
        }

        @Override
        public void onRewardedInterAdPlayClicked() {
            if (BrimeVikAd.this.rewardListener != null) {
                BrimeVikAd.this.rewardListener.onAdClick();
            }
        }

        @Override
        public void onRewardedInterAdPlayStart() {
            if (BrimeVikAd.this.rewardListener != null) {
                BrimeVikAd.this.rewardListener.onAdVideoStart();
            }
        }
    };
    public final String slotId;

    public BrimeVikAd(String str) {
        this.slotId = str;
        this.loader = new BrimeVikLoader(str);
    }

    /**
     * Without a foreground activity nothing is shown and error 10030 goes to rewardListener if one
     * is set; otherwise the loader checks readiness and reports its own errors through
     * internalListener.
     */
    public final void show() {
        Activity activity = AppContextProvider.getInstance().getCurrentActivity();
        if (activity == null) {
            AdError2 fromCodeWithSource = AdErrorFactory.fromCodeWithSource("10030", "", "context is null");
            if (this.rewardListener != null) {
                this.rewardListener.onAdVideoError(fromCodeWithSource);
                return;
            }
            return;
        }
        this.loader.showAd(activity, this.internalListener);
    }

    /**
     * Returns the currency string from the loaded ad's tracker info; a null at any step (no loaded
     * ad, adapter or tracker info) is caught and gives an empty string.
     */
    public String getTrackerKey() {
        try {
            return this.loader.getLoadedAd().getBaseAdAdapter().getTrackerInfo().getCurrency();
        } catch (NullPointerException unused) {
            return "";
        }
    }

    public String getNetworkName3() {
        try {
            return this.loader.getLoadedAd().getBaseAdAdapter().getNetworkName();
        } catch (NullPointerException unused) {
            return null;
        }
    }

    public String getNetworkPlacementId2() {
        try {
            return this.loader.getLoadedAd().getBaseAdAdapter().getNetworkPlacementId();
        } catch (NullPointerException unused) {
            return null;
        }
    }

    /**
     * Request type 1 maps to 3, and every other type, or a missing ad, maps to 0.
     */
    public int getNetworkType() {
        try {
            return this.loader.getLoadedAd().getBaseAdAdapter().getTrackerInfo().getRequestType() == 1 ? 3 : 0;
        } catch (NullPointerException unused) {
            return 0;
        }
    }

    /**
     * Divides the tracker's real price by 1000, so a real price of 2500 returns 2.5; a missing ad
     * returns 0.
     */
    public double getPrice() {
        try {
            return this.loader.getLoadedAd().getBaseAdAdapter().getTrackerInfo().getRealPrice() / 1000.0d;
        } catch (NullPointerException unused) {
            return 0.0d;
        }
    }

    /**
     * Reports not ready while no application context exists, before asking the loader.
     */
    public boolean isReady() {
        if (AppContextProvider.getContext() == null) {
            return false;
        }
        return this.loader.isReady();
    }

    public void load() {
        loadAd(new BrimeVikRequest());
    }

    /**
     * adConfigBase must be a BrimeVikRequest because it is cast before binding. An empty slot id
     * fails with 10010 only when a load listener is set; each load gets a freshly generated
     * adUnitId.
     */
    public void loadAd(AdConfigBase adConfigBase) {
        if (TextUtils.isEmpty(this.slotId) && this.loadListener != null) {
            this.loadListener.onAdLoadFail(AdErrorFactory.fromCode("10010"));
            return;
        }
        adConfigBase.adUnitId = UuidGenerator.generateUuidAltTwo();
        this.loader.bindListener((BrimeVikRequest) adConfigBase, this.internalListener);
    }

    public void setRewardListener(AdEventListener adEventListener) {
        this.rewardListener = adEventListener;
    }

    public void setLoadListener(AdLoadListener adLoadListener) {
        this.loadListener = adLoadListener;
    }

    /**
     * Reports an intended impression with the loaded ad's tracker info before showing; with no
     * loaded ad only the show runs.
     */
    public void recordAndShow() {
        if (this.loader.getLoadedAd() != null) {
            AdEventReporter.getInstance().reportAdShouldImpression(this.loader.getLoadedAd().getBaseAdAdapter().getTrackerInfo());
        }
        show();
    }
}
