package app.mediation;

import static com.jaldera.tagent.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.component.cornerstone.AppHolder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaldera.tagent.TestSupport.EventRecorder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.config.BidRequestManager;
import ad.config.InitCallback2;
import ads.AdError2;
import ads.AdLoadListener;
import ads.AdRequest2;
import app.ad2.AdIdentity;
import app.ads4.InterstitialAd;
import app.util6.Prefs;
import core.AppContextProvider;
import core.StringEncoder;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.syvato.mediation.source.Admob.AdmobInitManager;
import org.syvato.mediation.source.Admob.AdmobInterstitialAdapter;
import strategyserver.StrategyServer;

/**
 * An interstitial of the Ceres layer against the strategy server stand-in (stubs/server/strategyserver),
 * its base URL the shield_server_url setting: the waterfall passes a failing source on and the next one,
 * AdMob's adapter on the Google Mobile Ads stand-in, fills and shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CeresMediationTest {
    StrategyServer server;

    @Before
    public void setUp() throws Exception {
        // As JaldeRaApp does first thing.
        AppHolder.setApplication(RuntimeEnvironment.getApplication());
        // As AdSdk does before the mediation starts (util.PreferenceStore.initPrefs).
        Prefs.init(RuntimeEnvironment.getApplication());
        server = StrategyServer.start();
        System.setProperty("shield_server_url", server.baseUrl());
        BidRequestManager.instance = null;
        // As CeresInitManager builds the config: the server URL is read from the shield_server_url setting.
        AppContextProvider.reportEvent(new AdRequest2.AdRequestBuilder()
                .setListener(() -> System.getProperty("shield_server_url")).setCacheEnabled(false).build());
        // The AdMob entries of MediationManager.registerAdapters.
        HashMap<String, AdIdentity> map = new HashMap<>();
        map.put("abm", new AdIdentity(AdmobInitManager.class.getName(), "ADMOB_INIT", "abm"));
        map.put("ab1", new AdIdentity(AdmobInterstitialAdapter.class.getName(), "ADMOB_INTER", "ab1"));
        StringEncoder.setAdSourceMap(map);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void interstitialWaterfallPassesAFailedSourceOnAndShowsTheNextOne() throws Exception {
        // Layers load from the highest priority number down: a source whose network is not bundled
        // ("hw1") fails, the next layer's AdMob interstitial fills.
        server.strategies.put("inter_pos", JsonParser.parseString("{\"adGroupId\":\"g1\",\"totalRequestTime\":10,"
                + "\"waterfall\":[{\"priority\":1,\"cData\":[{\"adPid\":\"ca-app-pub-1/2\",\"sourceTag\":\"ab1\",\"sourceId\":\"11\",\"ecpm\":3}]},"
                + "{\"priority\":2,\"cData\":[{\"adPid\":\"hw-unit\",\"sourceTag\":\"hw1\",\"sourceId\":\"99\",\"ecpm\":5}]}]}").getAsJsonObject());
        // The init step SourceInitListener takes: the sources come from the server and their networks start.
        JsonObject admob = new JsonObject();
        admob.addProperty("sourceTag", "abm");
        admob.addProperty("sourceName", "AdMob");
        admob.addProperty("sourceId", "11");
        admob.addProperty("adType", "1");
        server.sources.add(admob);
        List<Object> sources = new ArrayList<>();
        BidRequestManager.getInstance().addInitCallback(new InitCallback2() {
            @Override
            public void onSuccess(List list) {
                sources.addAll(list);
            }

            @Override
            public void onError(AdError2 error) {
                sources.add(error);
            }
        });
        BidRequestManager.getInstance().loadSources(null);
        waitFor(() -> Boolean.TRUE.equals(AppContextProvider.initSuccessMap.get("abm")), Duration.ofMillis(50));
        assertEquals(1, sources.size());
        assertEquals(Boolean.TRUE, AppContextProvider.initSuccessMap.get("abm"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextProvider.getInstance().setContext(activity);

        InterstitialAd ad = new InterstitialAd("inter_pos");
        List<String> events = new ArrayList<>();
        ad.setLoadListener(new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdLoadFail(AdError2 adError) {
            }
        });
        ad.setAdListener(new EventRecorder(events));
        ad.load();
        waitFor(() -> !events.isEmpty(), Duration.ofMillis(50));
        assertEquals("loaded", events.get(0));
        assertEquals("AdMob", ad.getNetworkName());
        assertEquals("ca-app-pub-1/2", ad.getNetworkPlacementId());
        assertEquals("inter_pos", server.requestsTo("/ad/waterfall").get(0).get("ad_pid").getAsString());

        ad.show();
        waitFor(() -> events.contains("close"), Duration.ofMillis(50));
        assertEquals(List.of("loaded", "show", "close"), events);
    }

    @Test
    public void showWithNothingLoadedReportsNoAd() {
        AppContextProvider.getInstance().setContext(Robolectric.buildActivity(Activity.class).setup().get());
        InterstitialAd ad = new InterstitialAd("inter_pos");
        List<String> events = new ArrayList<>();
        ad.setAdListener(new EventRecorder(events));
        // the inner layer's interstitial show (CeresInterstitialAdapter.show) goes through showAndReport
        ad.showAndReport();
        assertEquals(List.of("error 10510"), events);
    }
}
