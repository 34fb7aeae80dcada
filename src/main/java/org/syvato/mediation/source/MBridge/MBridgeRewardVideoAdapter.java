/*
 * Loads and shows Mintegral rewarded video for the mediation layer. loadNetworkAd checks the
 * placement id and asks the shared MBridgeInitManager to initialize. If that succeeds, it posts
 * startLoadAd through AppContextProvider. startLoadAd picks a context and splits the composite id
 * into placement and unit ids. It then builds the handler, routes its callbacks to mLoadListener
 * and mCustomRewardVideoEventListener, and posts the load. isAdReady and show work on that same
 * handler field, which destroy clears.
 */
package org.syvato.mediation.source.MBridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

import java.util.Map;

import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.baseApi.source.rewardVideo.RewardVideoAdapter;

import core.AppContextProvider;

/**
 * Mintegral rewarded video adapter
 */
public class MBridgeRewardVideoAdapter extends RewardVideoAdapter {
    private static final String TAG = "Ceres.MintegralRewardVideoAdapter";

    /**
     * Handler built by startLoadAd; it is null before the first load and after destroy, and
     * isAdReady and show both check for that.
     */
    private MBRewardVideoHandler mMBRewardVideoHandler = null;

    /**
     * Second half of the composite placement id, filled in during startLoadAd.
     */
    private String unitId;

    @Override
    @SuppressLint("LongLogTag")
    public void loadNetworkAd(final Map<String, Object> params) {
        // This check runs before initialization, so an empty id fails without touching the SDK;
        // startLoadAd checks again because it runs later from a posted task.
        if (TextUtils.isEmpty(mPlacementId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10040", "inmobi mediation unitId is empty.");
            }
            return;
        }

        final MBridgeInitManager manager = MBridgeInitManager.getInstance();
        // initSuccess does not call startLoadAd inside the init callback; it hands it to
        // AppContextProvider's post.
        manager.initIfNeeded(new NetworkInitializer.InitListener() {
            @Override
            public void initSuccess() {
                AppContextProvider.getInstance().post(() -> startLoadAd());
            }

            @Override
            public void initFail(String msg) {
                // When init fails, the error is reported with code 10300 and the initializer's
                // message, and no handler is created.
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("10300", msg);
                }
            }
        });

    }


    @SuppressLint("LongLogTag")
    private void startLoadAd() {
        // The current activity is preferred and the application context is the fallback; the load
        // fails with 10030 only when both are null.
        Context context = AppContextProvider.getInstance().getActivity();
        if (context == null) {
            context = AppContextProvider.getAppContext();
        }

        if (context == null) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10030", "context is null");
            }
            return;
        }

        if (TextUtils.isEmpty(mPlacementId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10040", "placementId is empty.");
            }
            return;
        }

        String placementId;

        // mPlacementId has the form "placementId#unitId"
        try {
            // Example: "123#456" gives placementId "123" and unitId "456", and anything after a
            // second '#' is ignored. "123" or "123#" yields a one-element array, so index 1 throws
            // and the catch below reports 10060 with the exception message.
            placementId = mPlacementId.split("#")[0];
            unitId = mPlacementId.split("#")[1];
            // This catches an empty first half such as "#456", where split returns an empty first
            // element.
            if (TextUtils.isEmpty(placementId) || TextUtils.isEmpty(unitId)) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("10040", "placementId or unitId.");
                    return;
                }
            }
        } catch (Exception e) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10060", e.getMessage());
            }
            return;
        }


        // Each load builds a new handler that replaces the field, so readiness and show always
        // refer to the most recent load.
        mMBRewardVideoHandler = new MBRewardVideoHandler(context, placementId, unitId);
        mMBRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {

            // Left empty on purpose; the load is reported only once the video itself has loaded,
            // in onVideoLoadSuccess.
            @Override
            public void onLoadSuccess(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoaded(null);
                }
            }

            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String error) {
                if (mLoadListener != null) {
                    // SDK load errors are forwarded with an empty code and the SDK's message.
                    mLoadListener.onAdLoadError("", error);
                }
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                if (mCustomRewardVideoEventListener != null) {
                    mCustomRewardVideoEventListener.onRewardedVideoAdPlayStart();
                }
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String error) {
                if (mCustomRewardVideoEventListener != null) {
                    // Show failures use code 500 with the SDK's error text.
                    mCustomRewardVideoEventListener.onRewardedVideoAdPlayFailed("500", error);
                }
            }

            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                if (mCustomRewardVideoEventListener != null) {
                    mCustomRewardVideoEventListener.onRewardedVideoAdPlayClicked();
                }
            }

            // Completion is not reported here; whether to reward is decided in onAdClose from
            // RewardInfo.
            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {

            }


            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                // Close is reported first, then onReward only if RewardInfo says the video was
                // fully viewed, so listeners always see the close before any reward.
                if (mCustomRewardVideoEventListener != null) {
                    mCustomRewardVideoEventListener.onRewardedVideoAdClosed();
                }
                if (rewardInfo.isCompleteView()) {
                    if (mCustomRewardVideoEventListener != null) {
                        mCustomRewardVideoEventListener.onReward();
                    }
                }
            }
        });

        // The load is posted and rechecks the field, because destroy may have cleared it before
        // the posted task runs.
        AppContextProvider.getInstance().post(() -> {
            if (mMBRewardVideoHandler != null) {
                mMBRewardVideoHandler.load();
            }
        });
    }

    /**
     * Query whether the current ad is ready to play
     *
     * @return Return ad readiness status
     */
    @Override
    public boolean isAdReady() {
        // Returns true only once a handler exists and the SDK reports it ready.
        return mMBRewardVideoHandler != null && mMBRewardVideoHandler.isReady();
    }

    /**
     * Play ad
     *
     * @param activity Activity
     */
    @Override
    @SuppressLint("LongLogTag")
    public void show(Activity activity) {
        // The activity is only checked for null and is not passed to the handler; a missing
        // handler or activity produces a play failure with code 10530.
        if (mMBRewardVideoHandler != null && activity != null) {
            mMBRewardVideoHandler.show();
        } else {
            if (mCustomRewardVideoEventListener != null) {
                mCustomRewardVideoEventListener.onRewardedVideoAdPlayFailed("10530", "mInterstitialAd is null");
            }
        }
    }

    @Override
    @SuppressLint("LongLogTag")
    public void destroy() {
        // Only drops the reference; after this, isAdReady returns false and show reports 10530.
        if (mMBRewardVideoHandler != null) {
            mMBRewardVideoHandler = null;
        }
    }

    /**
     * Name, network tag, version and id all come from the shared MBridgeInitManager; only the
     * adapter tag is fixed in this class.
     */
    @Override
    public String getNetworkName() {
        return MBridgeInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getAdapterTag() {
        return "mir";
    }

    @Override
    public String getNetworkTag() {
        return MBridgeInitManager.getInstance().getSourceTag();
    }

    @Override
    public String getAdapterVersion() {
        return MBridgeInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkId() {
        return MBridgeInitManager.getInstance().getSourceId();
    }


}
