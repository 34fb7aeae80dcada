/*
 * Adapts AppLovin rewarded video to the mediation RewardVideoAdapter contract. loadNetworkAd
 * checks the placement, keeps any bidding payload, requests SDK init and calls startLoadAd.
 * startLoadAd creates an incentivized interstitial for the zone. It then either loads a specific
 * ad by bid token into mCurrentAd or preloads the zone's next ad inside the SDK object. isAdReady
 * accepts either source, and show picks the matching show overload. Listeners built in show turn
 * SDK display, playback, click and reward callbacks into custom reward-video events, with
 * play-start guarded so it fires once per show.
 */
package org.syvato.mediation.source.Applovin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.baseApi.source.rewardVideo.RewardVideoAdapter;
import ads.AdErrorFactory;
import app.ad2.AdItem;
import app.cache2.AdLoadCallback;
import core.AppContextProvider;

public class AppLovinRewardVideoAdapter extends RewardVideoAdapter {

    private static final String TAG = "Ceres.AppLovinRewardVideoAdapter";

    /**
     * Recreated on every load and nulled by destroy. isAdReady and show both need it to be
     * non-null.
     */
    private volatile AppLovinIncentivizedInterstitial incentivizedInterstitial;
    /**
     * Holds only an ad fetched by bid token. The preload path leaves it null, and readiness then
     * comes from the SDK object.
     */
    private volatile AppLovinAd                       mCurrentAd;


    private void startLoadAd() {
        Context context = AppContextProvider.getInstance().getCurrentContext();
        if (context == null) {
            context = AppContextProvider.getAppContext();
        }
        // Any non-null context is accepted here, including the application context. Only a null
        // one ends the load with error 10030.
        if (context == null) {
            final AdLoadCallback mLoadListener = this.mLoadListener;
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10030", "context is null");
            }
            return;
        }

        final AppLovinSdk instance = AppLovinSdk.getInstance(context);
        incentivizedInterstitial = AppLovinIncentivizedInterstitial.create(mPlacementId,
                instance
        );
        // Clearing the token ad before loading stops an ad from an earlier load from making
        // isAdReady true, or from being passed to show, while this load is pending or after it
        // fails.
        mCurrentAd = null;
        // A bidding result carries an ad token; without one the zone's ad is preloaded.
        AdItem bidPayload = this.bidPayload;
        if (bidPayload != null && !TextUtils.isEmpty(bidPayload.getAdBidder())) {
            instance.getAdService().loadNextAdForAdToken(this.bidPayload.getAdBidder(), new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd appLovinAd) {
                    mCurrentAd = appLovinAd;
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
            });
        } else {
            incentivizedInterstitial.preload(new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd appLovinAd) {
                    // Success on the preload path stores nothing here. The SDK object keeps the ad
                    // and reports it through isAdReadyToDisplay.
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
            });
        }
    }

    @Override
    public void destroy() {
        if (incentivizedInterstitial != null) {
            // Only the reference is dropped and no listeners are cleared here. Listeners are
            // passed with each show call, not set on the object.
            incentivizedInterstitial = null;
        }
    }

    @Override
    public String getAdapterTag() {
        return "alr";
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
        // For example, after a preload success mCurrentAd is null but isAdReadyToDisplay is true,
        // so this returns true. After a token load, the held ad alone is enough.
        return incentivizedInterstitial != null && (incentivizedInterstitial.isAdReadyToDisplay() || mCurrentAd != null);
    }

    @Override
    public void loadNetworkAd(Map<String, Object> serverExtras) {
        // An empty placement id fails with error 10040 before anything else. The same id is the
        // zone passed to create in startLoadAd.
        if (TextUtils.isEmpty(mPlacementId)) {
            if (this.mLoadListener != null) {
                this.mLoadListener.onAdLoadError("10040", "placementId is empty.");
            }
            return;
        }
        if (serverExtras != null) {
            // bidPayload changes only when this key holds a non-null value, so an earlier payload
            // carries into later loads that lack it. A value that is not an AdItem throws
            // ClassCastException.
            if (serverExtras.containsKey("BIDDING_RESULT")) {
                final Object bidPayloadObject = serverExtras.get("BIDDING_RESULT");
                if (bidPayloadObject != null) {
                    this.bidPayload = (AdItem) bidPayloadObject;
                }
            }
        }
        // Loading starts right after the init request. Because the callbacks are empty, init
        // success or failure has no effect on this load.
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
        if (incentivizedInterstitial != null && activity != null) {
            if (isAdReady()) {
                // A new flag for each show call lets each show send its own play-start event.
                final AtomicBoolean playStartSent = new AtomicBoolean(false);
                final AppLovinAdRewardListener rewardListener = new AppLovinAdRewardListener() {
                    @Override
                    public void userRewardVerified(AppLovinAd appLovinAd, Map<String, String> map) {
                        // The reward event fires on verification alone. The over-quota, rejected
                        // and failed-validation callbacks send nothing.
                        if (mCustomRewardVideoEventListener != null) {
                            mCustomRewardVideoEventListener.onReward();
                        }
                        map.containsKey("amount");

                    }

                    @Override
                    public void userOverQuota(AppLovinAd appLovinAd, Map<String, String> map) {

                    }

                    @Override
                    public void userRewardRejected(AppLovinAd appLovinAd, Map<String, String> map) {

                    }

                    @Override
                    public void validationRequestFailed(AppLovinAd appLovinAd, int i) {

                    }
                };
                final AppLovinAdVideoPlaybackListener playbackListener = new AppLovinAdVideoPlaybackListener() {
                    @Override
                    public void videoPlaybackBegan(AppLovinAd appLovinAd) {
                        if (mCustomRewardVideoEventListener != null && playStartSent.compareAndSet(false, true)) {
                            mCustomRewardVideoEventListener.onRewardedVideoAdPlayStart();
                        }
                    }

                    @Override
                    public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {
                        // The end event is sent on every playback end, whatever percentage and
                        // flag the SDK passes in.
                        if (mCustomRewardVideoEventListener != null) {
                            mCustomRewardVideoEventListener.onRewardedVideoAdPlayEnd();
                        }
                    }
                };
                // onRewardedVideoAdPlayStart is sent once, from whichever of this display callback
                // and the playback-began callback runs first.
                final AppLovinAdDisplayListener displayListener = new AppLovinAdDisplayListener() {
                    @Override
                    public void adDisplayed(AppLovinAd appLovinAd) {
                        if (mCustomRewardVideoEventListener != null && playStartSent.compareAndSet(false, true)) {
                            mCustomRewardVideoEventListener.onRewardedVideoAdPlayStart();
                        }
                    }

                    @Override
                    public void adHidden(AppLovinAd appLovinAd) {
                        if (mCustomRewardVideoEventListener != null) {
                            mCustomRewardVideoEventListener.onRewardedVideoAdClosed();
                        }
                    }
                };
                final AppLovinAdClickListener clickListener = new AppLovinAdClickListener() {
                    @Override
                    public void adClicked(AppLovinAd appLovinAd) {
                        if (mCustomRewardVideoEventListener != null) {
                            mCustomRewardVideoEventListener.onRewardedVideoAdPlayClicked();
                        }
                    }
                };

                // With no token ad, the object shows the ad it preloaded. Otherwise the held token
                // ad is passed in explicitly.
                if (mCurrentAd == null) {
                    incentivizedInterstitial.show(activity,
                            rewardListener,
                            playbackListener,
                            displayListener,
                            clickListener
                    );
                } else {
                    incentivizedInterstitial.show(mCurrentAd,
                            activity,
                            rewardListener,
                            playbackListener,
                            displayListener,
                            clickListener
                    );
                }
            }
        } else {
            // Only a missing SDK object or a null activity reaches this branch, with error 10510.
            // An ad that is not ready makes show return without any event.
            if (mCustomRewardVideoEventListener != null) {
                mCustomRewardVideoEventListener.onRewardedVideoAdPlayFailed("10510", AdErrorFactory.fromCode("10510").getMessage());
            }
        }
    }

}
