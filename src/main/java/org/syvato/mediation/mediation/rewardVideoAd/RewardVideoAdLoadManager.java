/*
 * Load manager for one reward video unit. It creates a RewardVideoMediationManager for each
 * request and routes load success or failure to that request's business listener. Showing uses the
 * ad held in the inherited cacheAdInfo. A show first stamps tracking data and logs the impression,
 * then posts the adapter's show to the main thread with a RewardVideoEventAdapter. A show that
 * cannot go ahead reports a play failure to the listener and logs an impression failure.
 */
package org.syvato.mediation.mediation.rewardVideoAd;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import org.syvato.mediation.mediation.basic.SdkContext;
import org.syvato.mediation.mediation.basic.api.AdWrapper;
import org.syvato.mediation.mediation.basic.api.AdError2;
import org.syvato.mediation.mediation.basic.api.ErrorCodes;
import org.syvato.mediation.mediation.basic.common.AdLoader2;
import org.syvato.mediation.mediation.basic.common.AdRequest2;
import org.syvato.mediation.mediation.basic.common.CommonMediationManager;
import org.syvato.mediation.mediation.basic.log.AdLogEvent;

import util.CommonSdkUtil;

public final class RewardVideoAdLoadManager extends AdLoader2 {

    public RewardVideoAdLoadManager(String unitId) {
        super(unitId);
    }

    /**
     * These three overrides cast the generic request to RewardVideoLoadRequest, so any other
     * AdRequest2 subclass throws ClassCastException.
     */
    @Override
    public CommonMediationManager createMediationManager(AdRequest2 request) {
        return createMediationManager((RewardVideoLoadRequest) request);
    }

    @Override
    public void onInternalError(AdRequest2 request, String mediationAdType, String unitId, AdError2 error) {
        onInternalError((RewardVideoLoadRequest) request, mediationAdType, unitId, error);
    }

    @Override
    public void onInternalSuccess(AdRequest2 request, String mediationAdType, String unitId) {
        onInternalSuccess((RewardVideoLoadRequest) request, mediationAdType, unitId);
    }

    /**
     * The mediation manager gets the request's business listener, so its load result reaches the
     * same listener that onInternalError and onInternalSuccess use.
     */
    public CommonMediationManager createMediationManager(RewardVideoLoadRequest request) {
        RewardVideoMediationManager mediationManager = new RewardVideoMediationManager();
        mediationManager.setBusinessRewardVideoListener(request.businessListener);
        return mediationManager;
    }

    public void onInternalError(RewardVideoLoadRequest request, String mediationAdType, String unitId, AdError2 error) {
        if (request.businessListener != null) {
            request.businessListener.onRewardedVideoAdFailed(error);
        }
    }

    public void onInternalSuccess(RewardVideoLoadRequest request, String mediationAdType, String unitId) {
        if (request.businessListener != null) {
            request.businessListener.onRewardedVideoAdLoaded();
        }
    }

    private void recordCallShow(BaseRewardVideoAdapter adapter) {
        // Stamp show unit, impression id and call-show time, then log the impression
        adapter.getTrackerInfo().setShowUnitId(TextUtils.isEmpty(mShowUnitId) ? mUnitId : mShowUnitId);
        adapter.getTrackerInfo().setImpressionId(CommonSdkUtil.createImpressionId());
        adapter.getTrackerInfo().setCallShowTime(SystemClock.elapsedRealtime());
        new AdLogEvent.AdLogEventBuilder().adImpressionAndShow(adapter.getTrackerInfo());
    }

    public void recordImpressionFail(AdError2 error) {
        // Reading cacheAdInfo into a local keeps the null check, type check and cast on one
        // reference. Nothing is logged unless that reference holds a BaseRewardVideoAdapter.
        AdWrapper cachedAd = cacheAdInfo;
        if (cachedAd == null || !(cachedAd.getBaseAdAdapter() instanceof BaseRewardVideoAdapter)) {
            return;
        }
        BaseRewardVideoAdapter adapter = (BaseRewardVideoAdapter) cachedAd.getBaseAdAdapter();
        new AdLogEvent.AdLogEventBuilder().adImpressionFail(adapter.getTrackerInfo(), Integer.valueOf(error.getCode()), error.getMessage());
    }

    public void startLoadAd(RewardVideoBusinessListener listener) {
        startLoadAd(new RewardVideoLoadRequest(), listener);
    }

    /**
     * Overwrites any business listener already on the request.
     */
    public void startLoadAd(RewardVideoLoadRequest request, RewardVideoBusinessListener listener) {
        request.businessListener = listener;
        startLoadAd(request);
    }

    /**
     * Synchronized on this manager, so concurrent show calls read cacheAdInfo one at a time.
     */
    public synchronized void show(final Activity activity, RewardVideoBusinessListener listener) {
        // When no ad is ready, error 4001 goes to the listener along with a wrapper built from no
        // adapter.
        if (!isAdReady()) {
            AdError2 errorCode = ErrorCodes.getErrorCode("4001", "", "No AD.");
            if (listener != null) {
                listener.onRewardedVideoAdPlayFailed(errorCode, AdWrapper.fromAdapter(null));
            }
            recordImpressionFail(errorCode);
            return;
        }
        if (cacheAdInfo != null && cacheAdInfo.getBaseAdAdapter() instanceof BaseRewardVideoAdapter) {
            final BaseRewardVideoAdapter adapter = (BaseRewardVideoAdapter) cacheAdInfo.getBaseAdAdapter();
            // Tracking is stamped and the impression logged on the calling thread, before the
            // adapter's show is posted to the main thread.
            recordCallShow(adapter);
            SdkContext.getInstance().runOnMain(() -> adapter.internalShow(activity, new RewardVideoEventAdapter(adapter, listener)));
        } else {
            // The ad is ready but no reward video adapter is cached, so error 2009 is reported,
            // and here the listener receives a null wrapper.
            recordImpressionFail(ErrorCodes.getErrorCode("2009"));
            AdError2 errorCode = ErrorCodes.getErrorCode("2009", "", "No AD.");
            if (listener != null) {
                listener.onRewardedVideoAdPlayFailed(errorCode, null);
            }
        }
    }

    private static final String TAG = "Luna.AdLoadManager";
}
