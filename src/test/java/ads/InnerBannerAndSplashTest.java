package ads;

import static com.jaldera.tagent.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.component.cornerstone.AppHolder;
import com.google.android.gms.ads.AdView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaldera.tagent.TestSupport.EventRecorder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ad.config.BidRequestManager;
import ads.banner.BannerAdData;
import ads.banner.BannerAdWrapper;
import ads.banner.BannerShowListener;
import ads.banner.BannerViewListener;
import ads.splash.AdController;
import app.mediation.MediationManager;
import app.util6.Prefs;
import core.AppContextProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.syvato.mediation.mediation.CeresInitManager;
import org.syvato.mediation.mediation.CeresSplashAdapter;
import strategyserver.StrategyServer;

/**
 * Banner and splash (app open) ads of the Ceres layer: the waterfall from the strategy server stand-in
 * picks AdMob's adapter (registered by MediationManager), which loads on the Google Mobile Ads stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class InnerBannerAndSplashTest {
    StrategyServer server;
    final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppHolder.setApplication(RuntimeEnvironment.getApplication());
        Prefs.init(RuntimeEnvironment.getApplication());
        server = StrategyServer.start();
        System.setProperty("shield_server_url", server.baseUrl());
        BidRequestManager.instance = null;
        AppContextProvider.reportEvent(new AdRequest2.AdRequestBuilder()
                .setListener(() -> System.getProperty("shield_server_url")).setCacheEnabled(false).build());
        MediationManager.getInstance().registerAdapters();
        JsonObject admob = new JsonObject();
        admob.addProperty("sourceTag", "abm");
        admob.addProperty("sourceName", "AdMob");
        admob.addProperty("sourceId", "11");
        admob.addProperty("adType", "1");
        server.sources.add(admob);
        BidRequestManager.getInstance().loadSources(null);
        waitFor(() -> Boolean.TRUE.equals(AppContextProvider.initSuccessMap.get("abm")), Duration.ofMillis(50));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextProvider.getInstance().setContext(activity);
    }

    @After
    public void tearDown() {
        CeresInitManager.sInitSuccess = false;
        server.stop();
    }

    void waterfall(String position, String tag) {
        server.strategies.put(position, JsonParser.parseString("{\"adGroupId\":\"g1\",\"totalRequestTime\":10,"
                + "\"waterfall\":[{\"priority\":1,\"cData\":[{\"adPid\":\"ca-app-pub-1/3\",\"sourceTag\":\"" + tag
                + "\",\"sourceId\":\"11\",\"ecpm\":3}]}]}").getAsJsonObject());
    }

    @Test
    public void bannerLoadsItsViewAndReportsTheShow() throws Exception {
        waterfall("banner_pos", "abn");
        BannerAdWrapper banner = new BannerAdWrapper("banner_pos");
        List<View> views = new ArrayList<>();
        banner.setBannerListener(new BannerViewListener() {
            @Override
            public void onBannerLoaded(View bannerView) {
                views.add(bannerView);
                banner.setShowListener(new BannerShowListener() {
                    @Override
                    public void onBannerShow() {
                        events.add("show");
                    }

                    @Override
                    public void onBannerClick() {
                    }

                    @Override
                    public void onBannerClose() {
                    }
                });
            }

            @Override
            public void onBannerFailed(AdError2 error) {
                events.add("error " + error.getCode());
            }
        });
        banner.requestLoad(new BannerAdData());
        waitFor(() -> !views.isEmpty() || !events.isEmpty(), Duration.ofMillis(50));
        assertEquals(1, views.size());
        assertTrue(views.get(0) instanceof AdView);
        assertEquals("AdMob", banner.getNetworkName5());

        // The stand-in's banner makes its impression once loaded: the show reaches the show listener.
        waitFor(() -> events.contains("show"), Duration.ofMillis(50));
        assertEquals(List.of("show"), events);
    }

    @Test
    public void splashLoadsShowsAndCloses() throws Exception {
        waterfall("splash_pos", "abs");
        AdController splash = new AdController("splash_pos");
        splash.setLoadCallback(new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdLoadFail(AdError2 adError) {
                events.add("error " + adError.getCode());
            }
        });
        splash.load();
        waitFor(() -> !events.isEmpty(), Duration.ofMillis(50));
        assertEquals(List.of("loaded"), events);
        assertTrue(splash.isAvailable());

        splash.setShowCallback(new EventRecorder(events));
        splash.show();
        waitFor(() -> events.contains("close"), Duration.ofMillis(50));
        assertEquals(List.of("loaded", "show", "close"), events);
    }

    @Test
    public void splashShowWithNothingLoadedReportsNoAd() {
        AdController splash = new AdController("splash_pos");
        splash.setShowCallback(new EventRecorder(events));
        splash.show();
        assertEquals(List.of("error 10510"), events);
    }

    @Test
    public void ceresSplashAdapterReportsTheNetworkThatFilled() throws Exception {
        waterfall("splash_pos", "abs");
        // setUp has configured the Ceres layer as CeresInitManager's init does.
        CeresInitManager.sInitSuccess = true;
        CeresSplashAdapter adapter = new CeresSplashAdapter();
        adapter.internalLoad(Map.of("unit_id", "splash_pos"), new org.syvato.mediation.mediation.basic.api.AdLoadListener() {
            @Override
            public void onAdLoaded(org.syvato.mediation.mediation.basic.api.BaseAd baseAd) {
                events.add(adapter.getNetworkName() + " " + adapter.getNetworkPlacementId() + " ready " + adapter.isAdReady());
            }

            @Override
            public void onAdLoadError(String errorCode, String errorMessage) {
                events.add("error " + errorCode);
            }
        });
        assertFalse("not ready while the load is pending", adapter.isAdReady());
        waitFor(() -> !events.isEmpty(), Duration.ofMillis(50));
        assertEquals(List.of("AdMob ca-app-pub-1/3 ready true"), events);
    }
}
