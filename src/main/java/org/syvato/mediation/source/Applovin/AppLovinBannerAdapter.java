/*
 * Shows an AppLovin banner view for one placement. The view either loads its own ad or, when a bid
 * token is present, the ad is loaded through the SDK's ad service and rendered into the view.
 * loadNetworkAd checks the placement id, stores any bidding result in bidPayload, triggers
 * initialization and runs startLoadAd on the main thread. startLoadAd maps the SIZE parameter to
 * an AppLovin size, replaces any earlier view, wires its listeners to mLoadListener,
 * mCustomBannerEventListener and the notice methods, and starts the load. getBannerView hands that
 * view to the caller, and destroy releases it.
 */
package org.syvato.mediation.source.Applovin;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewDisplayErrorCode;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

import java.util.Map;
import java.util.Objects;

import app.ad2.AdItem;
import core.AppContextProvider;
import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.baseApi.source.banner.BannerAdapter;

public class AppLovinBannerAdapter extends BannerAdapter {
    private static final String TAG = "Ceres." + AppLovinBannerAdapter.class.getSimpleName();
    /**
     * Replaced on each startLoadAd and cleared by destroy; getBannerView returns whatever it
     * holds.
     */
    private volatile AppLovinAdView mAdView;
    /**
     * The last ad received on either load path; null after a failed load.
     */
    private volatile AppLovinAd mCurrentAd;

    private void startLoadAd(Map<String, Object> localParams) {
        Context context = AppContextProvider.getInstance().getCurrentContext();
        if (null == context) {
            context = AppContextProvider.getApplicationContext();
        }

        if (context == null) {
            if (null != mLoadListener) {
                mLoadListener.onAdLoadError("10030", "context is null");
            }
            return;
        }

        String sizeStr = "";
        // A missing key, a null map or a null value leaves sizeStr empty, and the switch sends
        // that to the default case.
        if (null != localParams && localParams.containsKey("SIZE")) {
            Object sizeObj = localParams.get("SIZE");
            if (null != sizeObj) {
                sizeStr = sizeObj.toString();
            }
        }

        AppLovinAdSize size;

        // Only the exact strings "300x250" and "728x90" pick MREC and LEADER; anything else, such
        // as "320x50" or "", gives a standard BANNER.
        switch (sizeStr) {
            case "300x250": {
                size = AppLovinAdSize.MREC;
                break;
            }
            case "728x90": {
                size = AppLovinAdSize.LEADER;
                break;
            }
            default: {
                size = AppLovinAdSize.BANNER;
                break;
            }
        }

        AppLovinSdk sdk = AppLovinSdk.getInstance(context);
        // Any earlier view is destroyed before its replacement is built, so each load starts from
        // a new view.
        if (null != mAdView) {
            mAdView.destroy();
        }
        // A non-empty bidder token selects the constructor that takes the SDK instance; the same
        // condition later chooses the token load path.
        if (null != bidPayload && !TextUtils.isEmpty(bidPayload.getAdBidder())) {
            mAdView = new AppLovinAdView(sdk, size, mPlacementId, context);
        } else {
            mAdView = new AppLovinAdView(size, mPlacementId, context);
        }

        // This listener reports loads that the view makes itself through loadNextAd.
        mAdView.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                mCurrentAd = appLovinAd;
                if (null != mLoadListener) {
                    mLoadListener.onAdLoaded(null);
                }
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                String errorMsg = "failed to receive Applovin ad: " + errorCode;
                mCurrentAd = null;
                if (null != mLoadListener) {
                    mLoadListener.onAdLoadError(String.valueOf(errorCode), errorMsg);
                }
            }
        });

        mAdView.setAdDisplayListener(new AppLovinAdDisplayListener() {
            public void adDisplayed(AppLovinAd appLovinAd) {
                // noticeShow and noticeShowFail are inherited from BannerAdapter; here they run
                // when the view displays an ad or fails to.
                noticeShow();
            }

            public void adHidden(AppLovinAd appLovinAd) {
                if (null != mCustomBannerEventListener) {
                    mCustomBannerEventListener.onBannerAdClosed();
                }
            }
        });

        mAdView.setAdViewEventListener(new AppLovinAdViewEventListener() {
            public void adOpenedFullscreen(AppLovinAd appLovinAd, AppLovinAdView appLovinAdView) {
            }

            public void adClosedFullscreen(AppLovinAd appLovinAd, AppLovinAdView appLovinAdView) {
            }

            public void adLeftApplication(AppLovinAd appLovinAd, AppLovinAdView appLovinAdView) {
            }

            public void adFailedToDisplay(AppLovinAd appLovinAd, AppLovinAdView appLovinAdView,
                                          AppLovinAdViewDisplayErrorCode appLovinAdViewDisplayErrorCod) {
                noticeShowFail(String.valueOf(appLovinAdViewDisplayErrorCod));
                Objects.toString(appLovinAd.getType());
            }
        });

        mAdView.setAdClickListener(new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd appLovinAd) {
                if (null != mCustomBannerEventListener) {
                    mCustomBannerEventListener.onBannerAdClick();
                }
            }
        });


        // With a bid token, the ad is fetched through the ad service and then rendered into the
        // view; without one, the view fetches an ad for its placement by itself.
        if (null != bidPayload && !TextUtils.isEmpty(bidPayload.getAdBidder())) {
            sdk.getAdService().loadNextAdForAdToken(bidPayload.getAdBidder(), new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd appLovinAd) {
                    // The view is read once into a local because destroy may have cleared mAdView
                    // before the response arrived; in that case the ad is dropped and no listener
                    // is told.
                    AppLovinAdView adView = mAdView;
                    if (null == adView) {
                        return;
                    }
                    mCurrentAd = appLovinAd;
                    adView.renderAd(mCurrentAd);
                    if (null != mLoadListener) {
                        mLoadListener.onAdLoaded(null);
                    }
                }

                @Override
                public void failedToReceiveAd(int errorCode) {
                    String errorMsg = "failed to receive Applovin ad: " + errorCode;
                    mCurrentAd = null;
                    if (null != mLoadListener) {
                        mLoadListener.onAdLoadError(String.valueOf(errorCode), errorMsg);
                    }
                }
            });
        } else {
            mAdView.loadNextAd();
        }
    }

    @Override
    public String getAdapterVersion() {
        return AppLovinInitManager.getInstance().getNetworkVersion();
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
    public String getAdapterTag() {
        return "aln";
    }

    @Override
    public String getNetworkId() {
        return AppLovinInitManager.getInstance().getSourceId();
    }

    @Override
    public void loadNetworkAd(Map<String, Object> localParams) {
        if (TextUtils.isEmpty(mPlacementId)) {
            if (null != mLoadListener) {
                mLoadListener.onAdLoadError("10040", "placementId is empty.");
            }
            return;
        }

        // When the key is absent or its value is null, bidPayload keeps the value it already had;
        // a value that is not an AdItem throws ClassCastException here.
        if (null != localParams && localParams.containsKey("BIDDING_RESULT")) {
            Object bidResultObj = localParams.get("BIDDING_RESULT");
            if (null != bidResultObj) {
                bidPayload = (AdItem) bidResultObj;
            }
        }

        AppLovinInitManager.getInstance().initIfNeeded(new NetworkInitializer.InitListener() {
            @Override
            public void initSuccess() {
                //do nothing
            }

            @Override
            public void initFail(String message) {
                //do nothing
            }
        });

        // Android views must be created and changed on the main thread, so the whole load,
        // including the context lookup and size parsing, is posted there.
        AppContextProvider.getInstance().runOnMainThread(() -> startLoadAd(localParams));
    }

    @Override
    public View getBannerView() {

        // A missing view is reported through noticeShowFail with 10510, and null is returned to
        // the caller.
        if (null == mAdView) {
            noticeShowFail("10510");
        }

        return mAdView;
    }

    @Override
    public void startRefresh() {
        //applovin do nothing
    }

    @Override
    public void stopRefresh() {
        //applovin do nothing
    }

    @Override
    public void destroy() {
        // Once the view is gone, a token-path response that arrives later returns early, because
        // it finds mAdView null.
        if (null != mAdView) {
            mAdView.destroy();
            mAdView = null;
        }
    }
}
