package app.ads;

import android.content.Context;

import com.unity3d.scar.adapter.common.dz_2;
import com.unity3d.scar.adapter.common.gz_2;
import com.unity3d.scar.adapter.common.hz_2;
import com.unity3d.scar.adapter.common.jz_2;
import com.unity3d.scar.adapter.common.kz_2;

import ads.bidding.GmaBiddingSignalProvider;
import ads.config.AdapterConfig;
import ads.info.AdInfo2;
import ads.info.AdLoadListener;
import ads.loader.InterstitialAdLoader;
import ads.loader.RewardedAdLoader;
import app.ads2.AdRequestFactory;

import java.util.Map;

/**
 * Loads interstitial and rewarded ads through adManager and keeps each loaded loader in bz, keyed
 * by ad id.
 */
public class ScarAdapter extends jz_2 {
    // ads client
    public AdRequestFactory adManager;

    public ScarAdapter(dz_2 bannerCallback, String key) {
        super(bannerCallback);
        adManager = new AdRequestFactory(new AdapterConfig(key));
        // The signal provider is built on the same adManager, so bidding signals and ad requests
        // share one AdapterConfig.
        az = new GmaBiddingSignalProvider(adManager);
    }

    /**
     * Both accessors return the same map bz. Interstitial and rewarded loaders share it, so an ad
     * id used for both types keeps only the later loader.
     */
    public static Map getInterstitialAds(ScarAdapter adapter) {
        return adapter.bz;
    }

    public static Map getRewardedAds(ScarAdapter adapter) {
        return adapter.bz;
    }

    @Override
    public void dz(final Context context, final AdInfo2 adInfo, final gz_2 interstitialCallback) {
        final InterstitialAdLoader loader = new InterstitialAdLoader(context, adManager, adInfo, dz, interstitialCallback);

        kz_2.az(new Runnable() {
            @Override
            public void run() {
                loader.loadAd(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        // The loader is stored only after onAdLoaded, so a load that never
                        // succeeds leaves no entry in bz.
                        getInterstitialAds(ScarAdapter.this).put(adInfo.getId(), loader);
                    }
                });
            }
        });
    }

    @Override
    public void ez(final Context context, final AdInfo2 adInfo, final hz_2 rewardedCallback) {
        final RewardedAdLoader loader = new RewardedAdLoader(context, adManager, adInfo, dz, rewardedCallback);
        kz_2.az(new Runnable() {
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
