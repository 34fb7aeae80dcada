/*
 * Loads and shows rewarded-interstitial ads on top of AdLoader2. startLoadAd stores a
 * BrimeVikBusinessListener on a BrimeVikRequest, createMediationManager copies it into a
 * BrimeVikMediationListener, and onInternalSuccess and onInternalError report to the same request
 * listener. show checks readiness, takes the adapter cached in cacheAdInfo and logs the show. It
 * then calls internalShow on the main thread with a BrimeVikEventBridge that passes adapter events
 * to the business listener. Show failures are reported as play failures and logged against the
 * cached adapter.
 */
package org.syvato.mediation.mediation.brimeVikAd;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import org.syvato.mediation.mediation.basic.SdkContext;
import org.syvato.mediation.mediation.basic.api.AdError2;
import org.syvato.mediation.mediation.basic.api.AdWrapper;
import org.syvato.mediation.mediation.basic.api.ErrorCodes;
import org.syvato.mediation.mediation.basic.common.AdLoader2;
import org.syvato.mediation.mediation.basic.common.AdRequest2;
import org.syvato.mediation.mediation.basic.common.CommonMediationManager;
import org.syvato.mediation.mediation.basic.log.AdLogEvent;

import util.CommonSdkUtil;

/**
 * 激励插屏广告加载管理
 */
public final class BrimeVikAdLoadManager extends AdLoader2 {

    private static final String TAG = "Luna.AdLoadManager";

    public BrimeVikAdLoadManager(String placementId) {
        super(placementId);
    }

    /**
     * Stamps the adapter's tracker info before showing. The show unit id falls back to mUnitId
     * when mShowUnitId is null or empty, and each show gets a new impression id. The time comes
     * from elapsedRealtime, so clock changes do not affect it. The impression-and-show event is
     * then logged.
     */
    private void recordCallShow(BrimeVikAdapter rewardVideoAdapter) {
        rewardVideoAdapter.getTrackerInfo().setShowUnitId(TextUtils.isEmpty(mShowUnitId) ? mUnitId : mShowUnitId);
        rewardVideoAdapter.getTrackerInfo().setImpressionId(CommonSdkUtil.createImpressionId());
        rewardVideoAdapter.getTrackerInfo().setCallShowTime(SystemClock.elapsedRealtime());
        new AdLogEvent.AdLogEventBuilder().adImpressionAndShow(rewardVideoAdapter.getTrackerInfo());
    }

    @Override
    public CommonMediationManager createMediationManager(AdRequest2 adRequest2) {
        // Any request type other than BrimeVikRequest throws ClassCastException here.
        return createMediationManager((BrimeVikRequest) adRequest2);
    }

    public CommonMediationManager createMediationManager(BrimeVikRequest rewardVideoRequest) {
        //创建Mediation
        BrimeVikMediationListener mediationListener = new BrimeVikMediationListener();
        // The request must already carry its listener, which is why startLoadAd sets
        // businessListener before starting the load.
        mediationListener.setBusinessBrimeVikListener(rewardVideoRequest.businessListener);
        return mediationListener;
    }

    @Override
    public void onInternalError(AdRequest2 adRequest2, String unitId,
            String adapterClassName, AdError2 errorCode) {
        onInternalError((BrimeVikRequest) adRequest2, unitId, adapterClassName, errorCode);
    }

    public void onInternalError(BrimeVikRequest rewardVideoRequest, String unitId,
            String adapterClassName, AdError2 errorCode) {
        // When the request has no listener, the result is dropped without any report.
        if (null != rewardVideoRequest.businessListener) {
            rewardVideoRequest.businessListener.onRewardedInterAdFailed(errorCode);
        }
    }

    @Override
    public void onInternalSuccess(AdRequest2 adRequest2, String unitId,
            String adapterClassName) {
        onInternalSuccess((BrimeVikRequest) adRequest2, unitId, adapterClassName);
    }

    public void onInternalSuccess(BrimeVikRequest rewardVideoRequest, String unitId,
            String adapterClassName) {
        if (null != rewardVideoRequest.businessListener) {
            rewardVideoRequest.businessListener.onRewardedInterAdLoaded();
        }
    }

    /**
     * errorCode must be non-null whenever a BrimeVikAdapter is cached, since its code and
     * message are read.
     */
    public void recordImpressionFail(AdError2 errorCode) {
        // nothing cached to attribute the failure to
        if (cacheAdInfo == null || !(cacheAdInfo.getBaseAdAdapter() instanceof BrimeVikAdapter)) {
            return;
        }
        BrimeVikAdapter rewardVideoAdapter = (BrimeVikAdapter) cacheAdInfo.getBaseAdAdapter();
        // Integer.valueOf parses the code string, so "4001" becomes 4001; a non-numeric code would
        // throw NumberFormatException.
        new AdLogEvent.AdLogEventBuilder()
                .adImpressionFail(rewardVideoAdapter.getTrackerInfo(),
                        Integer.valueOf(errorCode.getCode()), errorCode.getMessage());
    }

    /**
     * Synchronized so that show calls on this manager are serialized. The lock covers only the
     * checks and the posting, not the adapter's own show, which runs later on the main thread.
     */
    public synchronized void show(Activity activity,
            BrimeVikBusinessListener businessBrimeVikListener) {
        //检查激励插屏准备情况
        if (!isAdReady()) {
            // This branch passes AdWrapper.fromAdapter(null) as the wrapper; the branch below
            // passes plain null.
            AdError2 errorCode = ErrorCodes
                    .getErrorCode("4001", "", "No AD.");
            if (null != businessBrimeVikListener) {
                businessBrimeVikListener
                        .onRewardedInterAdPlayFailed(errorCode, AdWrapper.fromAdapter(null));
            }
            recordImpressionFail(errorCode);
            return;
        }
        //拿到广告缓存池中的适配器
        if (cacheAdInfo != null && cacheAdInfo.getBaseAdAdapter() instanceof BrimeVikAdapter) {
            final BrimeVikAdapter rewardVideoAdapter = (BrimeVikAdapter) cacheAdInfo.getBaseAdAdapter();
            //激励插屏事件回调桥接
            recordCallShow(rewardVideoAdapter);
            SdkContext.getInstance().runOnMain(new Runnable() {
                @Override
                public void run() {
                    // The adapter shows on the main thread, and the bridge ties its events to this
                    // adapter and to the caller's listener.
                    rewardVideoAdapter.internalShow(activity,
                            new BrimeVikEventBridge(rewardVideoAdapter, businessBrimeVikListener));
                }
            });
        } else {
            // Here the failure is logged before the listener is told; the not-ready branch above
            // does the reverse.
            recordImpressionFail(ErrorCodes.getErrorCode("2009"));
            AdError2 errorCode = ErrorCodes
                    .getErrorCode("2009", "", "No AD.");
            if (null != businessBrimeVikListener) {
                businessBrimeVikListener.onRewardedInterAdPlayFailed(errorCode, null);
            }
        }
    }

    public void startLoadAd(BrimeVikBusinessListener rewardVideoListener) {
        // Loads with a new request that has only the listener set.
        startLoadAd(new BrimeVikRequest(), rewardVideoListener);
    }

    public void startLoadAd(BrimeVikRequest rewardVideoRequest,
            BrimeVikBusinessListener rewardVideoListener) {
        // Must come before startLoadAd(request), since createMediationManager and the internal
        // callbacks read the listener from the request.
        rewardVideoRequest.businessListener = rewardVideoListener;
        startLoadAd(rewardVideoRequest);
    }
}
