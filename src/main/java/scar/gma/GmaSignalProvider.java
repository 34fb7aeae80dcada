/*
 * Collects an ad signal for one ad unit through the Google Mobile Ads query API. collectSignal
 * starts an asynchronous QueryInfo generation and passes its outcome, through
 * QueryInfoCallbackAdapter, to a ScarSignalCallback built from the listener, the stored
 * SignalConfig and the handler. The variant without a placement makes no query and reports an
 * error instead.
 */
package scar.gma;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import signals.ScarSignalCallback;
import signals.SignalConfig;
import signals.SignalProvider;
import signals.SignalResultHandler;

public class GmaSignalProvider extends SignalProvider
{
    public SignalConfig signalParams;

    public GmaSignalProvider(SignalConfig params) {
       signalParams = params;
    }

    @Override
    public void collectSignal(Context context, String adUnitId, boolean isInterstitial, com.unity3d.scar.adapter.common.SignalsListener signalTypes, SignalResultHandler handler) {

        AdRequest request = new AdRequest.Builder().build();

        // Any call with isInterstitial false asks for a rewarded format; no other format is ever
        // requested.
        AdFormat adFormat = AdFormat.INTERSTITIAL;
        if (!isInterstitial) {
            adFormat = AdFormat.REWARDED;
        }

        QueryInfo.generate(context,
                adFormat,
                request,
                new QueryInfoCallbackAdapter(adUnitId, new ScarSignalCallback(signalTypes, signalParams, handler)));
    }

    @Override
    public void collectSignalWithoutPlacement(Context context, boolean isInterstitial, com.unity3d.scar.adapter.common.SignalsListener signalTypes, SignalResultHandler handler) {
        // The fixed message goes to reportSignalError with the same listener and handler, so
        // callers get an error rather than a signal.
        reportSignalError("GMA v2000 - SCAR signal retrieval without a placementId not relevant", signalTypes, handler);
    }
}
