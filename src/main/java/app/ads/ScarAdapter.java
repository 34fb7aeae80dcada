package app.ads;

import android.content.Context;

import com.unity3d.scar.adapter.common.GmaBridge;
import com.unity3d.scar.adapter.common.ScarAdapterBase;
import com.unity3d.scar.adapter.common.ScarInterstitialAdListener;
import com.unity3d.scar.adapter.common.ScarRewardedAdListener;
import com.unity3d.scar.adapter.common.UiThreadRunner;

import ads.bidding.GmaBiddingSignalProvider;
import ads.config.AdapterConfig;
import ads.info.AdInfo2;
import ads.info.AdLoadListener;
import ads.loader.InterstitialAdLoader;
import ads.loader.RewardedAdLoader;
import app.ads2.AdRequestFactory;

import java.util.Map;

/**
 * Loads interstitial and rewarded ads through adManager and keeps each loaded loader in loadedAds, keyed
 * by ad id.
 */
public class ScarAdapter extends ScarAdapterBase<AdInfo2> {
    // ads client
    public AdRequestFactory adManager;

    public ScarAdapter(GmaBridge bannerCallback, String key) {
        super(bannerCallback);
        adManager = new AdRequestFactory(new AdapterConfig(key));
        // The signal provider is built on the same adManager, so bidding signals and ad requests
        // share one AdapterConfig.
        signalsCollector = new GmaBiddingSignalProvider(adManager);
    }

    /**
     * Both accessors return the same map loadedAds. Interstitial and rewarded loaders share it, so an ad
     * id used for both types keeps only the later loader.
     */
    public static Map getInterstitialAds(ScarAdapter adapter) {
        return adapter.loadedAds;
    }

    public static Map getRewardedAds(ScarAdapter adapter) {
        return adapter.loadedAds;
    }

    @Override
    public void loadInterstitialAd(final Context context, final AdInfo2 adInfo, final ScarInterstitialAdListener interstitialCallback) {
        final InterstitialAdLoader loader = new InterstitialAdLoader(context, adManager, adInfo, gmaBridge, interstitialCallback);

        UiThreadRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loader.loadAd(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        // The loader is stored only after onAdLoaded, so a load that never
                        // succeeds leaves no entry in loadedAds.
                        getInterstitialAds(ScarAdapter.this).put(adInfo.getId(), loader);
                    }
                });
            }
        });
    }

    @Override
    public void loadRewardedAd(final Context context, final AdInfo2 adInfo, final ScarRewardedAdListener rewardedCallback) {
        final RewardedAdLoader loader = new RewardedAdLoader(context, adManager, adInfo, gmaBridge, rewardedCallback);
        UiThreadRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loader.loadAd(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        getRewardedAds(ScarAdapter.this).put(adInfo.getId(), loader);
                    }
                });
            }
        });

    }

}
