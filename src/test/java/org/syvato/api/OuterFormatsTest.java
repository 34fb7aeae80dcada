package org.syvato.api;

import static com.jaldera.tagent.TestSupport.waitAtMost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ad.preload.AdConfig2;
import ad.preload.AdSdk;
import ad.preload.LoadCallback;
import ad.preload.LoadError;
import ad.preload.MediationAd;
import ad.preload.MediationAdListener;
import ad.preload.RewardResult;

import com.google.android.gms.ads.AdView;
import com.jaldera.tagent.OffsetsRailroadsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.syvato.mediation.mediation.basic.SdkContext;
import org.syvato.mediation.mediation.basic.api.AdError2;
import org.syvato.mediation.mediation.basic.cloud.CloudConfigBase;
import org.syvato.mediation.mediation.basic.common.AdCacheManager;
import org.syvato.mediation.mediation.basic.common.AdRequest2;
import org.syvato.mediation.mediation.basic.common.CommonMediationManager;
import org.syvato.mediation.mediation.bannerAd.BannerAdapter;

/**
 * The outer layer's formats that have no test of their own: app open and H5 through the preload
 * API (MediationAd), banner through the layer's load engine (CommonMediationManager), which is as
 * far as the layer takes a banner.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OuterFormatsTest {

    static Activity start(String unit, String placement) throws Exception {
        CloudConfigBase.defaultCloud.put(unit + "_admob", placement);
        AdSdk.init2(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // SdkContext follows activities of the first Application it saw, once per process.
        java.lang.reflect.Field registered = SdkContext.class.getDeclaredField("registed");
        registered.setAccessible(true);
        registered.set(SdkContext.getInstance(), false);
        SdkContext.getInstance().setContext(activity);
        return activity;
    }

    static MediationAd load(Activity activity, String unit, List<String> events) throws Exception {
        MediationAd ad = new MediationAd.MediationAdBuilder(activity, unit)
                .setConfig(new AdConfig2.Builder().build()).build();
        ad.setLoadListener(new LoadCallback() {
            @Override
            public void onLoadSucceeded(String unitId) {
                events.add("loaded");
            }

            @Override
            public void onLoadFailed(String unitId, LoadError error) {
                events.add("load failed " + error);
            }
        });
        ad.load();
        waitAtMost(2000, () -> !events.isEmpty());
        ad.setAdListener(new MediationAdListener() {
            @Override
            public void onAdClosed() {
                events.add("closed");
            }

            @Override
            public void onReward(RewardResult result) {
            }

            @Override
            public void onAdFailed() {
                events.add("failed");
            }

            @Override
            public void onAdImpressed() {
            }

            @Override
            public void onAdClicked() {
            }
        });
        return ad;
    }

    @Test
    public void appOpenLoadsShowsAndCloses() throws Exception {
        Activity activity = start("test_open", "abs:test-open-placement");
        List<String> events = new ArrayList<>();
        MediationAd ad = load(activity, "test_open", events);
        ad.showAd();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(List.of("loaded", "closed"), events);
    }

    @Test
    public void h5ShowsInTheHostActivityAndCloses() throws Exception {
        CloudConfigBase.defaultCloud.put("h5_strategy",
                "[{\"h5url\":\"https://example.com/h5\",\"report_name\":\"test\",\"random\":100}]");
        Activity activity = start("test_h5", "h5:test-h5-placement");
        MediationUtils.refreshAll();
        List<String> events = new ArrayList<>();
        MediationAd ad = load(activity, "test_h5", events);
        ad.showAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded"), events);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OffsetsRailroadsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("H5", started.getStringExtra("ad_type"));

        Activity host = Robolectric.buildActivity(OffsetsRailroadsActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        ImageView close = findImage(host.getWindow().getDecorView());
        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.isFinishing());
        assertEquals(List.of("loaded", "closed"), events);
    }

    static ImageView findImage(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView found = findImage(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void bannerLoadsIntoAnAdView() throws Exception {
        start("test_banner", "abn:test-banner-placement");
        List<String> events = new ArrayList<>();
        CommonMediationManager manager = new CommonMediationManager() {
            @Override
            public void onMediationLoadFail(AdError2 error) {
                events.add("failed " + error);
            }

            @Override
            public void onMediationLoaded() {
                events.add("loaded");
            }

            @Override
            public void removeCallback() {
            }
        };
        AdRequest2 request = new AdRequest2() {
        };
        request.requestId = "banner-request";
        manager.startToRequestMediationAd("test_banner", request);
        waitAtMost(2000, () -> !events.isEmpty());
        assertEquals(List.of("loaded"), events);
        BannerAdapter banner = (BannerAdapter) AdCacheManager.getInstance().getCache("banner-request").getBaseAdAdapter();
        assertTrue(banner.getBannerView() instanceof AdView);
    }
}
