/*
 * Loads and shows splash ads for one unit on top of the shared AdLoader2 flow. Each load stores
 * the caller's SplashAdLoadListener on a SplashAdRequest. The SplashLoadListenerAdapter built for
 * that request, and the internal success and error hooks, pass results back to that listener. The
 * AdRequest2 overrides only cast to SplashAdRequest and call the typed overloads. Showing takes
 * the adapter cached in cacheAdInfo, logs the show call, and gives the adapter a
 * SplashAdEventForwarder so that its events are logged and passed to the caller.
 */
package org.syvato.mediation.mediation.appOpenAd;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import util.CommonSdkUtil;

import org.syvato.mediation.mediation.basic.SdkContext;
import org.syvato.mediation.mediation.basic.api.AdError2;
import org.syvato.mediation.mediation.basic.api.ErrorCodes;
import org.syvato.mediation.mediation.basic.common.AdLoader2;
import org.syvato.mediation.mediation.basic.common.AdRequest2;
import org.syvato.mediation.mediation.basic.common.CommonMediationManager;
import org.syvato.mediation.mediation.basic.log.AdLogEvent;

public final class AppOpenAdLoadManager extends AdLoader2 {
    private static final String TAG = "Luna.AdLoadManager";

    public AppOpenAdLoadManager(final String s) {
        super(s);
    }

    /**
     * Stamps a new impression id and the elapsed-realtime show time. mShowUnitId is used when it
     * is non-empty, otherwise mUnitId; for example, an empty show id with unit "a" records "a".
     */
    private void recordCallShow(CustomSplashAdapter adapter) {
        adapter.getTrackerInfo().setImpressionId(CommonSdkUtil.createImpressionId());
        adapter.getTrackerInfo().setCallShowTime(SystemClock.elapsedRealtime());
        adapter.getTrackerInfo().setShowUnitId(TextUtils.isEmpty(mShowUnitId) ? mUnitId : mShowUnitId);
        new AdLogEvent.AdLogEventBuilder().adImpressionAndShow(adapter.getTrackerInfo());
    }

    @Override
    public CommonMediationManager createMediationManager(final AdRequest2 adRequest2) {
        // The cast selects the SplashAdRequest overload below, so an AdRequest2 of any other type
        // throws ClassCastException here and in the two overrides that follow.
        return this.createMediationManager((SplashAdRequest) adRequest2);
    }

    @Override
    public void onInternalError(final AdRequest2 adRequest2, final String s, final String s2, final AdError2 adError) {
        this.onInternalError((SplashAdRequest) adRequest2, s, s2, adError);
    }

    @Override
    public void onInternalSuccess(final AdRequest2 adRequest2, final String s, final String s2) {
        this.onInternalSuccess((SplashAdRequest) adRequest2, s, s2);
    }

    /**
     * Logs only when cacheAdInfo holds a CustomSplashAdapter, whose tracker info receives the
     * failure; otherwise nothing is recorded.
     */
    public void recordImpressionFail(final AdError2 adError) {
        if (this.cacheAdInfo == null || !(this.cacheAdInfo.getBaseAdAdapter() instanceof CustomSplashAdapter)) {
            return;
        }
        final CustomSplashAdapter customSplashAdapter = (CustomSplashAdapter) this.cacheAdInfo.getBaseAdAdapter();
        new AdLogEvent.AdLogEventBuilder()
                .adImpressionFail(customSplashAdapter.getTrackerInfo(), Integer.valueOf(adError.getCode()), adError.getMessage());
    }

    /**
     * Synchronized, so concurrent show calls check readiness and read cacheAdInfo one at a time.
     * Only the adapter's own show is handed to runOnMain.
     */
    public synchronized void show(final Activity activity, final SplashAdEventListener eventListener) {
        // With no cached ad, the listener gets code "4001" with the message "Splash No Cache.",
        // and the failure is logged here as well.
        if (!this.isAdReady()) {
            final AdError2 errorCode = ErrorCodes.getErrorCode("4001", "", "Splash No Cache.");
            if (eventListener != null) {
                eventListener.onAdShowFail(errorCode);
            }
            this.recordImpressionFail(errorCode);
            return;
        }
        // The ad is ready, but the cached entry is missing or is not a CustomSplashAdapter, so the
        // show is reported as code "2009".
        if (this.cacheAdInfo == null || !(this.cacheAdInfo.getBaseAdAdapter() instanceof CustomSplashAdapter)) {
            this.recordImpressionFail(ErrorCodes.getErrorCode("2009"));
            final AdError2 errorCode2 = ErrorCodes.getErrorCode("2009", "", "No AD.");
            if (eventListener != null) {
                eventListener.onAdShowFail(errorCode2);
            }
        } else {
            final CustomSplashAdapter customSplashAdapter = (CustomSplashAdapter) this.cacheAdInfo.getBaseAdAdapter();
            // Logged before the adapter is asked to show, so the impression id and call-show time
            // are already set when onSplashAdShow stamps the impression time.
            this.recordCallShow(customSplashAdapter);
            // internalShow stores the forwarder as the adapter's event listener before calling the
            // subclass's show.
            SdkContext.getInstance().runOnMain(() -> customSplashAdapter.internalShow(activity, new SplashAdEventForwarder(customSplashAdapter, eventListener)));
        }
    }

    public void startLoadAd(final SplashAdLoadListener splashAdLoadListener) {
        // Each call uses a new default SplashAdRequest.
        this.startLoadAd(new SplashAdRequest(), splashAdLoadListener);
    }

    public CommonMediationManager createMediationManager(final SplashAdRequest splashAdRequest) {
        final SplashLoadListenerAdapter splashLoadListenerAdapter = new SplashLoadListenerAdapter();
        // Reads the listener from the request, which the two-argument startLoadAd sets before it
        // calls super.startLoadAd.
        splashLoadListenerAdapter.setBusinessSplashLoadListener(splashAdRequest.businessListener);
        return splashLoadListenerAdapter;
    }

    public void onInternalError(final SplashAdRequest adRequest2, final String s, final String s2, final AdError2 adError) {
        // Goes to onCallbackAdLoadFail, which cancels the timeout and drops the result if the
        // request has already returned.
        if (adRequest2.businessListener != null) {
            adRequest2.businessListener.onCallbackAdLoadFail(adError);
        }
    }

    public void onInternalSuccess(final SplashAdRequest adRequest2, final String s, final String s2) {
        if (adRequest2.businessListener != null) {
            adRequest2.businessListener.onCallbackAdLoaded();
        }
    }

    public void startLoadAd(final SplashAdRequest adRequest2, final SplashAdLoadListener businessListener) {
        // Must be set before super.startLoadAd, because createMediationManager and the internal
        // success and error hooks read the listener from the request.
        adRequest2.businessListener = businessListener;
        super.startLoadAd(adRequest2);
    }
}
