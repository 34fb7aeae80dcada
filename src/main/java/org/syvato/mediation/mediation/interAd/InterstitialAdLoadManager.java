/*
 * Loads and shows one interstitial unit on top of AdLoader2. startLoadAd stores the caller's
 * BusinessInterstitialListener on an InterstitialLoadRequest, and the generic AdRequest2 overrides
 * cast to that type and delegate to typed overloads, which build an InterstitialMediationManager
 * bound to the listener and pass load results to it. show checks readiness, logs the call-show
 * event on the cached adapter and has it displayed with a fresh InterstitialEventListener. On
 * either failure path, show reports the error to the listener when one is given and also calls
 * recordImpressionFail.
 */
package org.syvato.mediation.mediation.interAd;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import org.syvato.mediation.mediation.basic.api.AdError2;
import org.syvato.mediation.mediation.basic.api.ErrorCodes;
import org.syvato.mediation.mediation.basic.SdkContext;
import org.syvato.mediation.mediation.basic.common.AdLoader2;
import org.syvato.mediation.mediation.basic.common.AdRequest2;
import org.syvato.mediation.mediation.basic.common.CommonMediationManager;
import org.syvato.mediation.mediation.basic.log.AdLogEvent;
import util.CommonSdkUtil;

public final class InterstitialAdLoadManager extends AdLoader2 {
    private static final String TAG = "Luna.AdLoadManager";

    public InterstitialAdLoadManager(String unitId) {
        super(unitId);
    }

    /**
     * Gives the adapter's tracker a new impression id and a call-show time from elapsedRealtime,
     * which is monotonic and unaffected by wall-clock changes, then logs the impression-and-show
     * event with it.
     */
    private void recordCallShow(CustomInterstitialAdapter adapter) {
        adapter.getTrackerInfo().setImpressionId(CommonSdkUtil.createImpressionId());
        adapter.getTrackerInfo().setCallShowTime(SystemClock.elapsedRealtime());
        // A null or empty show unit id falls back to the load unit id, so with no setShowUnitId
        // call the tracker records mUnitId.
        adapter.getTrackerInfo().setShowUnitId(TextUtils.isEmpty(this.mShowUnitId) ? this.mUnitId : this.mShowUnitId);
        (new AdLogEvent.AdLogEventBuilder()).adImpressionAndShow(adapter.getTrackerInfo());
    }

    @Override
    public CommonMediationManager createMediationManager(AdRequest2 request) {
        // Any AdRequest2 that is not an InterstitialLoadRequest makes this cast throw
        // ClassCastException; the error and success overrides below cast the same way.
        return this.createMediationManager((InterstitialLoadRequest)request);
    }

    @Override
    public void onInternalError(AdRequest2 request, String source, String detail, AdError2 error) {
        this.onInternalError((InterstitialLoadRequest)request, source, detail, error);
    }

    @Override
    public void onInternalSuccess(AdRequest2 request, String source, String detail) {
        this.onInternalSuccess((InterstitialLoadRequest)request, source, detail);
    }

    /**
     * Logs nothing when there is no cached ad or its adapter is not a CustomInterstitialAdapter,
     * so the failure is then only seen by whoever got the AdError2.
     */
    public void recordImpressionFail(AdError2 error) {
        if (this.cacheAdInfo == null || !(this.cacheAdInfo.getBaseAdAdapter() instanceof CustomInterstitialAdapter)) {
            return;
        }
        CustomInterstitialAdapter adapter = (CustomInterstitialAdapter)this.cacheAdInfo.getBaseAdAdapter();

        // Falls back to -200 when the error code is not numeric.
        int code;
        try {
            code = Integer.valueOf(error.getCode());
        } catch (NumberFormatException e) {
            code = -200;
        }

        (new AdLogEvent.AdLogEventBuilder()).adImpressionFail(adapter.getTrackerInfo(), code, error.getMessage());
    }

    /**
     * Synchronized on this manager, so two concurrent show calls cannot both pass the readiness
     * check and record call-show on the same cached adapter at once.
     */
    public synchronized void show(final Activity activity, final BusinessInterstitialListener listener) {
        // Without a ready ad, error "4001" goes to the listener first and then to the
        // impression-fail log.
        if (!this.isAdReady()) {
            AdError2 errorCode = ErrorCodes.getErrorCode("4001", "", "No AD.");
            if (listener != null) {
                listener.onInterstitialAdVideoError(errorCode);
            }

            this.recordImpressionFail(errorCode);
        } else {
            if (this.cacheAdInfo != null && this.cacheAdInfo.getBaseAdAdapter() instanceof CustomInterstitialAdapter) {
                final CustomInterstitialAdapter adapter = (CustomInterstitialAdapter)this.cacheAdInfo.getBaseAdAdapter();
                // Recorded here on the calling thread before the display Runnable is handed over,
                // so the impression id and call-show time are already on the tracker when adapter
                // callbacks read it.
                this.recordCallShow(adapter);
                // The display is wrapped in a Runnable given to SdkContext.runOnMain; the adapter
                // and activity are final so the Runnable can capture them.
                SdkContext.getInstance().runOnMain(new Runnable() {
                    public void run() {
                        // A new InterstitialEventListener is made for each show and pairs this
                        // adapter with this call's business listener.
                        adapter.internalShow(activity, new InterstitialEventListener(adapter, listener));
                    }
                });
            } else {
                this.recordImpressionFail(ErrorCodes.getErrorCode("2009"));
                AdError2 errorCode = ErrorCodes.getErrorCode("2009", "", "No AD.");
                if (listener != null) {
                    listener.onInterstitialAdVideoError(errorCode);
                }
            }

        }
    }

    public void startLoadAd(BusinessInterstitialListener listener) {
        // Uses a new default request, so the caller's listener is the only setting that differs
        // from a bare load.
        this.startLoadAd(new InterstitialLoadRequest(), listener);
    }

    /**
     * Each load gets its own mediation manager that holds the request's listener, so one request's
     * results do not reach another request's listener.
     */
    public CommonMediationManager createMediationManager(InterstitialLoadRequest request) {
        InterstitialMediationManager mediationManager = new InterstitialMediationManager();
        mediationManager.setBusinessInterstitialListener(request.businessListener);
        return mediationManager;
    }

    /**
     * Passes the error to the request's listener if there is one; source and detail are not
     * forwarded.
     */
    public void onInternalError(InterstitialLoadRequest request, String source, String detail, AdError2 error) {
        BusinessInterstitialListener businessListener = request.businessListener;
        if (businessListener != null) {
            businessListener.onInterstitialAdLoadFail(error);
        }

    }

    /**
     * Tells the request's listener the ad loaded, if there is a listener; nothing is passed with
     * it.
     */
    public void onInternalSuccess(InterstitialLoadRequest request, String source, String detail) {
        BusinessInterstitialListener businessListener = request.businessListener;
        if (businessListener != null) {
            businessListener.onInterstitialAdLoaded();
        }

    }

    public void startLoadAd(InterstitialLoadRequest request, BusinessInterstitialListener businessListener) {
        // Set before the load starts, so the listener is already on the request when
        // createMediationManager reads it.
        request.businessListener = businessListener;
        this.startLoadAd(request);
    }
}
