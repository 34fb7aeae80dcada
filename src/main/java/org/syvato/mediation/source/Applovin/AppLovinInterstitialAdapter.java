/*
 * Adapts AppLovin interstitials to the mediation InterstitialAdapter contract. loadNetworkAd
 * checks the placement, keeps any bidding payload from the server extras, requests SDK init and
 * calls startLoadAd. startLoadAd builds an interstitial dialog on an Activity context and asks the
 * ad service for an ad, by token or by zone id. The received ad is held in mCurrentAd, and
 * isAdReady needs both it and the dialog. show attaches listeners that forward to the custom event
 * listener, renders the held ad and then drops it, so each load backs one show; destroy detaches
 * the listeners and releases the dialog.
 */
package org.syvato.mediation.source.Applovin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Map;

import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.baseApi.source.interstitial.InterstitialAdapter;
import ads.AdErrorFactory;
import app.ad2.AdItem;
import app.cache2.AdLoadCallback;
import core.AppContextProvider;

public class AppLovinInterstitialAdapter extends InterstitialAdapter {

    private static final String TAG = "Ceres.AppLovinInterstitialAdapter";

    /**
     * Created on each load in startLoadAd. It is null before the first load and after destroy,
     * which makes isAdReady and show treat the adapter as not loaded.
     */
    private volatile AppLovinInterstitialAdDialog interstitialAd;
    /**
     * Set by a successful load and cleared on load failure and right after showAndRender, so a
     * non-null value means an ad that has not been shown.
     */
    private volatile AppLovinAd                   mCurrentAd;


    private void startLoadAd() {
        Context context = AppContextProvider.getInstance().getCurrentContext();
        if (context == null) {
            context = AppContextProvider.getAppContext();
        }
        // The current context is preferred, with the application context as fallback. Unless the
        // result is an Activity, the load ends with error 10030 and no dialog is created.
        if (!(context instanceof Activity)) {
            final AdLoadCallback mLoadListener = this.mLoadListener;
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10030", "context is null");
            }
            return;
        }
        final AppLovinSdk instance = AppLovinSdk.getInstance(context);
        interstitialAd = AppLovinInterstitialAd.create(instance,
                context
        );

        final AppLovinAdLoadListener loadListener = new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                mCurrentAd = appLovinAd;
                // This reads the field listener when the SDK calls back, not when the load
                // started. If it is null the result goes unreported, but mCurrentAd is still
                // stored, so isAdReady reflects it.
                if (mLoadListener != null) {
                    mLoadListener.onAdLoaded(null);
                }
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                final String errorString = "failed to receive Applovin ad: " + errorCode;

                mCurrentAd = null;
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError(String.valueOf(errorCode), errorString);
                }
            }
        };
        // A bidding result carries an ad token; without one the ad is loaded by zone id.
        AdItem bidPayload = this.bidPayload;
        if (bidPayload != null && !TextUtils.isEmpty(bidPayload.getAdBidder())) {
            instance.getAdService().loadNextAdForAdToken(this.bidPayload.getAdBidder(), loadListener);
        } else {
            instance.getAdService().loadNextAdForZoneId(mPlacementId, loadListener);
        }
    }

    @Override
    public void destroy() {
        if (interstitialAd != null) {
            // Clearing all four listeners stops SDK callbacks from reaching the custom event
            // listener after destroy. Nulling the field then makes isAdReady false.
            interstitialAd.setAdLoadListener(null);
            interstitialAd.setAdDisplayListener(null);
            interstitialAd.setAdClickListener(null);
            interstitialAd.setAdVideoPlaybackListener(null);
            interstitialAd = null;
        }
    }

    @Override
    public String getAdapterTag() {
        return "al1";
    }

    @Override
    public String getAdapterVersion() {
        return AppLovinInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkId() {
        return AppLovinInitManager.getInstance().getSourceId();
    }

    @Override
    public String getNetworkName() {
        return AppLovinInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getNetworkTag() {
        return AppLovinInitManager.getInstance().getSourceTag();
    }

    @Override
    public boolean isAdReady() {
        return interstitialAd != null && mCurrentAd != null;
    }

    @Override
    public void loadNetworkAd(Map<String, Object> serverExtras) {
        // An empty placement id ends the load with error 10040 before any bidding payload is read
        // or init is requested.
        if (TextUtils.isEmpty(mPlacementId)) {
            if (this.mLoadListener != null) {
                this.mLoadListener.onAdLoadError("10040", "AppLovin interstitial unitId is empty.");
            }
            return;
        }
        if (serverExtras != null) {
            // bidPayload is replaced only when this key maps to a non-null value, so a payload
            // from an earlier load stays in effect for later loads that omit it. A value of
            // another type throws ClassCastException.
            if (serverExtras.containsKey("BIDDING_RESULT")) {
                final Object bidPayloadObject = serverExtras.get("BIDDING_RESULT");
                if (bidPayloadObject != null) {
                    this.bidPayload = (AdItem) bidPayloadObject;
                }
            }
        }
        // Init is requested with empty callbacks and startLoadAd runs right after, without waiting
        // for either outcome.
        AppLovinInitManager.getInstance().initIfNeeded(new NetworkInitializer.InitListener() {

            @Override
            public void initSuccess() {
            }

            @Override
            public void initFail(String errorString) {
            }
        });
        startLoadAd();
    }

    @Override
    public void show(Activity activity) {
        if (interstitialAd != null && activity != null) {
            if (isAdReady()) {
                // Listeners are attached only at show time, so each show replaces the set left by
                // the previous one.
                interstitialAd.setAdDisplayListener(new AppLovinAdDisplayListener() {
                    @Override
                    public void adDisplayed(AppLovinAd appLovinAd) {
                        if (mCustomInterstitialEventListener != null) {
                            mCustomInterstitialEventListener.onInterstitialAdShow();
                        }
                    }

                    @Override
                    public void adHidden(AppLovinAd appLovinAd) {
                        if (mCustomInterstitialEventListener != null) {
                            mCustomInterstitialEventListener.onInterstitialAdClose();
                        }
                    }
                });
                interstitialAd.setAdClickListener(new AppLovinAdClickListener() {
                    @Override
                    public void adClicked(AppLovinAd appLovinAd) {
                        if (mCustomInterstitialEventListener != null) {
                            mCustomInterstitialEventListener.onInterstitialAdClick();
                        }
                    }
                });
                interstitialAd.setAdVideoPlaybackListener(new AppLovinAdVideoPlaybackListener() {
                    @Override
                    public void videoPlaybackBegan(AppLovinAd appLovinAd) {
                        if (mCustomInterstitialEventListener != null) {
                            mCustomInterstitialEventListener.onInterstitialAdVideoStart();
                        }
                    }

                    @Override
                    public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {
                        if (mCustomInterstitialEventListener != null) {
                            mCustomInterstitialEventListener.onInterstitialAdVideoEnd();
                        }
                    }
                });
                interstitialAd.showAndRender(mCurrentAd);
                // Dropping the ad after rendering makes isAdReady false until the next load
                // succeeds, so a second show without a reload does nothing.
                mCurrentAd = null;
            }
        } else {
            if (mCustomInterstitialEventListener != null) {
                mCustomInterstitialEventListener.onInterstitialAdLoaded(AdErrorFactory.fromCode("10530"));
            }
        }
    }

}
