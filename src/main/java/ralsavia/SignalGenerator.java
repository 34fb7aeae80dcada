/*
 * Produces ad signals by asking Google Mobile Ads to generate QueryInfo for a given ad unit.
 * Results flow through QueryInfoCallback into a ScarSignalCallback built from the listener, the
 * stored SignalConfig and the result handler. A request that has no ad unit id is reported as a
 * failure instead.
 */
package ralsavia;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

public class SignalGenerator extends signals.SignalProvider {
  public signals.SignalConfig signalConfig;

  public SignalGenerator(final signals.SignalConfig signalConfig) {
    this.signalConfig = signalConfig;
  }

  @Override
  public void requestSignal(
      final Context context,
      final String adUnitId,
      final boolean isInterstitial,
      final com.unity3d.scar.adapter.common.SignalsListener config,
      final signals.SignalResultHandler signalResultHandler) {
    final AdRequest adRequest = new AdRequest.Builder().build();
    // The interstitial flag picks the ad format: true gives INTERSTITIAL and false gives REWARDED.
    QueryInfo.generate(
        context,
        isInterstitial ? AdFormat.INTERSTITIAL : AdFormat.REWARDED,
        adRequest,
        new QueryInfoCallback(
            adUnitId, new signals.ScarSignalCallback(config, this.signalConfig, signalResultHandler)));
  }

  @Override
  public void requestSignalWithoutPlacement(
      final Context context,
      final boolean isInterstitial,
      final com.unity3d.scar.adapter.common.SignalsListener config,
      final signals.SignalResultHandler signalResultHandler) {

    final String signalFailureMessage =
        "GMA v1920 - SCAR signal retrieval required a placementId";

    // No query is generated on this path; the message goes to the superclass's reportFailure along
    // with the listener and handler.
    reportFailure(signalFailureMessage, config, signalResultHandler);
  }
}
