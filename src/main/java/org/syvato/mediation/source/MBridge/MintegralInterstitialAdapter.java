/*
 * Loads and shows a Mintegral (MBridge SDK) interstitial for the mediation layer through an
 * MBNewInterstitialHandler. loadNetworkAd rejects an empty placement string, asks the shared
 * MBridgeInitManager to initialize the SDK, and on success posts startLoadAd. startLoadAd resolves
 * a context, splits the placement string into placement and unit ids, builds the handler, attaches
 * a listener and posts the load. SDK load results go to mLoadListener, and show, click and close
 * events go to mCustomInterstitialEventListener. isAdReady and show work on the handler built by
 * the last load, and destroy drops that handler.
 */
package org.syvato.mediation.source.MBridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import java.util.Map;

import ads.AdErrorFactory;
import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.baseApi.source.interstitial.InterstitialAdapter;
import core.AppContextProvider;

public class MintegralInterstitialAdapter extends InterstitialAdapter {
    private static final String TAG = "Ceres.MintegralInterstitialAdapter";
    /**
     * Rebuilt by every startLoadAd that gets past parsing, and read by isAdReady, show and
     * destroy; it stays null until the first load reaches handler creation.
     */
    private MBNewInterstitialHandler mMBInterstitalVideoHandler = null;
    private String unitId;

    @SuppressLint("LongLogTag")
    private void startLoadAd() {
        // Uses the current context when there is one and falls back to the application context; if
        // both are null the load fails with 10030.
        Context context = AppContextProvider.getInstance().getCurrentContext();
        if (context == null) {
            context = AppContextProvider.getAppContext();
        }

        if (context == null) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10030", "context is null");
            }

            return;
        }

        if(TextUtils.isEmpty(mPlacementId)){
            if(mLoadListener != null){
                mLoadListener.onAdLoadError("10040","placementId is empty.");
            }
            return;
        }

        String placementId;

        // Example: "123#456" gives placement "123" and unit "456". A string with no '#', or with
        // nothing after it, has no index 1, so the exception is caught below and reported as
        // 10060. "#456" yields an empty placement and fails with 10040.
        try{
            // Placement id format: "<placementId>#<unitId>"
            placementId = mPlacementId.split("#")[0];
            unitId = mPlacementId.split("#")[1];

            if(TextUtils.isEmpty(placementId) || TextUtils.isEmpty(unitId)){
                if(mLoadListener != null){
                    mLoadListener.onAdLoadError("10040","placementId or unitId.");
                    return;
                }
            }
        }catch (Exception e){
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10060", e.getMessage());
            }

            return;
        }

        mMBInterstitalVideoHandler = new MBNewInterstitialHandler(context, placementId, unitId);
        mMBInterstitalVideoHandler.setInterstitialVideoListener(new NewInterstitialListener() {
            @Override
            public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
                if (mLoadListener != null) {
                    // No ad object is passed because the interstitial is later shown through the
                    // handler itself.
                    mLoadListener.onAdLoaded(null);
                }
            }

            @Override
            public void onResourceLoadFail(MBridgeIds mBridgeIds, String s) {
                if (mLoadListener != null) {
                    // Resource failures carry an empty error code and the SDK's message.
                    mLoadListener.onAdLoadError("", s);
                }
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                if (mCustomInterstitialEventListener != null) {
                    mCustomInterstitialEventListener.onInterstitialAdShow();
                }
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String s) {
                // A show failure reaches the event listener as an error object built from code
                // 10530, source code "500" and the SDK's message.
                if (mCustomInterstitialEventListener != null) {
                    mCustomInterstitialEventListener.onInterstitialAdLoaded(
                            AdErrorFactory.fromCodeWithSource("10530", "500", s));
                }
            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                if (mCustomInterstitialEventListener != null){
                    mCustomInterstitialEventListener.onInterstitialAdClose();
                }
            }

            @Override
            public void onAdCloseWithNIReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {
            }

            @Override
            public void onAdClicked(MBridgeIds mBridgeIds) {
                if (mCustomInterstitialEventListener != null) {
                    mCustomInterstitialEventListener.onInterstitialAdClick();
                }
            }
        });

        // The load runs as a posted task, and the null check makes it do nothing if destroy has
        // cleared the handler before the task runs.
        AppContextProvider.getInstance().post(()->{
            if (mMBInterstitalVideoHandler != null) {
                mMBInterstitalVideoHandler.load();
            }
        });
    }

    @SuppressLint("LongLogTag")
    @Override
    public void destroy() {
        // Only the reference is dropped, so isAdReady then returns false and show reports 10530
        // until the next load.
        if (mMBInterstitalVideoHandler != null) {
            mMBInterstitalVideoHandler = null;
        }
    }

    @Override
    public String getAdapterTag() {
        // Fixed tag for this interstitial adapter; the native adapter returns "mi".
        return "mi1";
    }

    @Override
    public String getAdapterVersion() {
        // Network metadata comes from the shared MBridgeInitManager singleton, so it matches what
        // the native adapter reports.
        return MBridgeInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkId() {
        return MBridgeInitManager.getInstance().getSourceId();
    }

    @Override
    public String getNetworkName() {
        return MBridgeInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getNetworkTag() {
        return MBridgeInitManager.getInstance().getSourceTag();
    }

    @Override
    public boolean isAdReady() {
        // Ready only when a handler exists and the SDK reports its ad ready.
        return mMBInterstitalVideoHandler != null && mMBInterstitalVideoHandler.isReady();
    }

    @SuppressLint("LongLogTag")
    @Override
    public void loadNetworkAd(Map<String, Object> map) {
        // Checked before initialization, so an empty placement fails at once with 10040 without
        // starting the SDK; the "#" format is checked later in startLoadAd.
        if (TextUtils.isEmpty(mPlacementId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10040", "mintegral mediation unitId is empty.");
            }
            return;
        }

        // Init failure is reported as 10300; on success loading continues as a posted task rather
        // than on the init callback's thread.
        MBridgeInitManager.getInstance().initIfNeeded(new NetworkInitializer.InitListener() {
            @Override
            public void initFail(String msg) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("10300", msg);
                }
            }

            @Override
            public void initSuccess() {
                AppContextProvider.getInstance().post(()-> startLoadAd());
            }
        });
    }

    @SuppressLint("LongLogTag")
    @Override
    public void show(Activity activity) {
        // Both a handler and a non-null activity are required, though the activity is not passed
        // to the SDK's show(); otherwise error 10530 is sent to the event listener.
        if (mMBInterstitalVideoHandler != null && activity != null) {
            mMBInterstitalVideoHandler.show();
        } else {
            if (mCustomInterstitialEventListener != null) {
                mCustomInterstitialEventListener.onInterstitialAdLoaded(
                        AdErrorFactory.fromCode("10530"));
            }
        }
    }
}
