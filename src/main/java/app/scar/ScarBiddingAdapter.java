/*
 * SCAR adapter that loads full-screen ads on the UI thread, using query info generated through its
 * SignalConfig. The constructor shares one SignalConfig with the SignalsCollector, so signals
 * collected earlier are the query info that later loads look up by ad id. Each load method builds
 * an ad object, starts its load on the UI thread, and stores it in loadedAds under the ad id only
 * once it reports loaded. A failed load never reaches that step, so nothing is stored for that id.
 */
package app.scar;

import android.content.Context;

import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.GmaBridge;
import com.unity3d.scar.adapter.common.ScarAdapterBase;
import com.unity3d.scar.adapter.common.ScarRewardedAdListener;
import com.unity3d.scar.adapter.common.UiThreadRunner;

import ads.info.AdInfo2;
import ads.info.AdLoadListener;
import ads.query.SignalConfig;
import ads.scar.ScarBannerAd;
import ads.scar.ScarInterstitialAd;
import ads.signals.SignalsCollector;

public class ScarBiddingAdapter extends ScarAdapterBase<AdInfo2> {

    public SignalConfig queryInfoGenerator;

    public ScarBiddingAdapter(GmaBridge GMABridge) {
        super(GMABridge);

        // This instance must be shared with the SignalsCollector below; the load methods read
        // query info from the same object that collects signals.
        queryInfoGenerator = new SignalConfig();
        signalsCollector = new SignalsCollector(queryInfoGenerator);
    }
    @Override
    public void loadInterstitialAd(Context context, final AdInfo2 adInfo, com.unity3d.scar.adapter.common.ScarInterstitialAdListener adLoadCallback) {
        // The interstitial path builds a ScarBannerAd; the caller's listener is handed to that
        // object, so load and show events reach the caller through it.
        final ScarBannerAd adLoader =
                new ScarBannerAd(
                        context,
                        (QueryInfo) queryInfoGenerator.getQueryInfo(adInfo.getId()),
                        adInfo,
                        gmaBridge,
                        adLoadCallback);
        UiThreadRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adLoader.loadAd(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        // Keyed by ad id, so a second successful load for the same id replaces the
                        // earlier ad object.
                        ScarBiddingAdapter.this.loadedAds.put(adInfo.getId(),adLoader);
                    }
                });

            }
        });
    }

    @Override
    public void loadRewardedAd(Context context, final AdInfo2 adInfo, final ScarRewardedAdListener adLoadCallback) {
        // The rewarded path builds a ScarInterstitialAd, again passing the caller's listener
        // through.
        final ScarInterstitialAd adLoader =
                new ScarInterstitialAd(
                        context,
                        (QueryInfo) queryInfoGenerator.getQueryInfo(adInfo.getId()),
                        adInfo,
                        gmaBridge,
                        adLoadCallback);
        UiThreadRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adLoader.loadAd(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        ScarBiddingAdapter.this.loadedAds.put(adInfo.getId(),adLoader);
                    }
                });

            }
        });
    }
}
