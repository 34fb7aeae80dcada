/*
 * Adapts a Mintegral splash ad to the mediation layer's splash contract. loadNetworkAd checks
 * mPlacementId and has MBridgeInitManager initialize the SDK. startLoadAd then checks for a
 * context, splits mPlacementId into placement and unit ids, and posts a task that builds an
 * MBSplashHandler, attaches the two listener fields and preloads. The load listener reports to
 * mLoadListener, and the show listener maps click, show, show failure and dismiss onto
 * mCustomSplashEventListener. isAdReady and show both ask the handler's isReady.
 */
package org.syvato.mediation.source.MBridge;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.MBridgeIds;

import java.util.Map;

import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.baseApi.source.splash.SplashAdapter;

import ads.AdErrorFactory;
import core.AppContextProvider;

public class MBridgeSplashAdapter extends SplashAdapter {
    private static final String TAG = "Ceres.MintegralSplashAdapter";
    /**
     * Load timeout handed to each new handler before preload.
     */
    private final int LOAD_TIME_OUT = 10;
    /**
     * Replaced by a new handler on each load. destroy calls onDestroy but keeps the reference, so
     * isAdReady then depends on the handler's own isReady.
     */
    private MBSplashHandler mbSplashHandler;
    private String unitId;

    @Override
    public void destroy() {
        if (mbSplashHandler != null) {
            mbSplashHandler.onDestroy();
        }
    }

    @Override
    public String getAdapterTag() {
        return "mis";
    }

    @Override
    public String getAdapterVersion() {
        return MBridgeInitManager.getInstance().getAdapterVersion();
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
        return mbSplashHandler != null && mbSplashHandler.isReady();
    }

    @Override
    public void loadNetworkAd(Map<String, Object> serverExtras) {
        if (TextUtils.isEmpty(mPlacementId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10040", "unitId is empty.");
            }
            return;
        }
        MBridgeInitManager.getInstance().initIfNeeded(new NetworkInitializer.InitListener() {
            @Override
            public void initFail(String error) {
                if (mLoadListener != null) {
                    // Init failures carry an empty code and only the SDK's error text.
                    mLoadListener.onAdLoadError("", error);
                }
            }

            @Override
            public void initSuccess() {
                startLoadAd();
            }
        });
    }


    @Override
    public void show(Activity activity) {
        if (mbSplashHandler != null && activity != null) {
            // A handler that exists but is not ready gets no show and no failure report; 10510 is
            // sent only for a missing handler or a null activity.
            if (mbSplashHandler.isReady()) {
                mbSplashHandler.show(activity);
            }
        } else {
            if (mCustomSplashEventListener != null) {
                mCustomSplashEventListener.onSplashAdShowFailed(AdErrorFactory.fromCode("10510"));
            }
        }
    }

    private void startLoadAd() {
        // Fails with 10030 when neither an activity nor an application context is available.
        Context context = AppContextProvider.getInstance().getActivityContext();
        if (context == null) {
            context = AppContextProvider.getAppContext();
        }
        if (context == null) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10030", "context is null");
            }
            return;
        }
        String placementId;
        try {
            // mPlacementId has the form "placementId#unitId"
            placementId = mPlacementId.split("#")[0];
            // "p1#u1" gives placement p1 and unit u1; "p1" or "p1#" has no second element, so
            // index 1 throws and the catch reports 10060.
            unitId = mPlacementId.split("#")[1];
            if (TextUtils.isEmpty(placementId) || TextUtils.isEmpty(unitId)) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("10040", "placementId or unitId.");
                    return;
                }
            }
        }catch (Exception e){
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10060", e.getMessage());
            }
            return;
        }
        // Validation runs on the calling thread, and only handler creation and preload are posted;
        // the Runnable captures the effectively final placementId.
        AppContextProvider.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                mbSplashHandler = new MBSplashHandler(placementId, unitId);
                mbSplashHandler.setLoadTimeOut(LOAD_TIME_OUT);
                mbSplashHandler.setSplashLoadListener(mMBSplashLoadListener);
                mbSplashHandler.setSplashShowListener(mMBSplashShowListener);
                mbSplashHandler.preLoad();
            }
        });
    }

    /**
     * Kept in fields so the same listener instances are attached to every handler made in
     * startLoadAd; as field initializers they exist before any load runs.
     */
    private final MBSplashShowListener mMBSplashShowListener =
            new MBSplashShowListener() {
                public void onAdClicked(MBridgeIds ids) {
                    if (mCustomSplashEventListener != null) {
                        mCustomSplashEventListener.onSplashAdClick();
                    }
                }

                // Countdown ticks and the zoom-out events below are ignored.
                public void onAdTick(MBridgeIds ids, long millisUntilFinished) {
                }

                public void onDismiss(MBridgeIds ids, int type) {
                    if (mCustomSplashEventListener != null) {
                        mCustomSplashEventListener.onSplashAdDismiss();
                    }
                }

                public void onShowFailed(MBridgeIds ids, String errorMsg) {
                    if (mCustomSplashEventListener != null) {
                        // Show failure is wrapped by AdErrorFactory as 10530 with an empty source
                        // string and the SDK's message.
                        mCustomSplashEventListener.onSplashAdShowFailed(AdErrorFactory.fromCodeWithSource("10530", "", errorMsg));
                    }
                }

                public void onShowSuccessed(MBridgeIds ids) {
                    if (mCustomSplashEventListener != null) {
                        mCustomSplashEventListener.onSplashAdShow();
                    }
                }

                public void onZoomOutPlayStart(MBridgeIds ids) {
                }

                public void onZoomOutPlayFinish(MBridgeIds ids) {
                }
            };

    private final MBSplashLoadListener mMBSplashLoadListener =
            new MBSplashLoadListener() {

                @Override
                public void isSupportZoomOut(MBridgeIds ids, boolean zoomout) {

                }

                @Override
                public void onLoadFailed(MBridgeIds ids, String errorMsg, int type) {
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoadError("", errorMsg);
                    }
                }

                @Override
                public void onLoadSuccessed(MBridgeIds ids, int type) {
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoaded(null);
                    }
                }
            };

}
