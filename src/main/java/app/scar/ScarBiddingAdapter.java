package app.scar;

import android.content.Context;

import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.dz_2;
import com.unity3d.scar.adapter.common.hz_2;
import com.unity3d.scar.adapter.common.jz_2;
import com.unity3d.scar.adapter.common.kz_2;

import ads.info.AdInfo2;
import ads.info.AdLoadListener;
import ads.query.SignalConfig;
import ads.scar.ScarBannerAd;
import ads.scar.ScarInterstitialAd;
import ads.signals.SignalsCollector;

public class ScarBiddingAdapter extends jz_2 {

    public SignalConfig queryInfoGenerator;

    public ScarBiddingAdapter(dz_2 GMABridge) {
        super(GMABridge);

        queryInfoGenerator = new SignalConfig();
        az = new SignalsCollector(queryInfoGenerator);
    }
    @Override
    public void dz(Context context, final AdInfo2 adInfo, com.unity3d.scar.adapter.common.gz_2 adLoadCallback) {
        final ScarBannerAd adLoader =
                new ScarBannerAd(
                        context,
                        (QueryInfo) queryInfoGenerator.getQueryInfo(adInfo.getId()),
                        adInfo,
                        dz,
                        adLoadCallback);
        kz_2.az(new Runnable() {
            @Override
            public void run() {
                adLoader.loadAd(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        ScarBiddingAdapter.this.bz.put(adInfo.getId(),adLoader);
                    }
                });

            }
        });
    }

    @Override
    public void ez(Context context, final AdInfo2 adInfo, final hz_2 adLoadCallback) {
        final ScarInterstitialAd adLoader =
                new ScarInterstitialAd(
                        context,
                        (QueryInfo) queryInfoGenerator.getQueryInfo(adInfo.getId()),
                        adInfo,
                        dz,
                        adLoadCallback);
        kz_2.az(new Runnable() {
            @Override
            public void run() {
                adLoader.loadAd(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        ScarBiddingAdapter.this.bz.put(adInfo.getId(),adLoader);
                    }
                });

            }
        });
    }
}
