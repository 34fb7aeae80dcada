package org.syvato.api;

import static com.jaldera.tagent.TestSupport.waitAtMost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ad.preload.AdSdk;
import app.ad.CallInterstitial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The call placement's interstitial, through the outer layer's public calls: AdSdk init, the
 * placement's config (CallInterstitial), InterstitialManager load then show → AdMob adapter → the
 * Google Mobile Ads stand-in → the caller's AdListener2.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class InterstitialJobTest {

    @Test
    public void interstitialLoadsShowsAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CallInterstitial.instance.putParams(null);
        AdSdk.init2(app);
        Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        String unit = CallInterstitial.instance.placementKey();

        assertTrue(InterstitialManager.getInstance().canShow(unit));
        waitAtMost(2000, () -> InterstitialManager.getInstance().hasAd(unit, false));
        assertTrue(InterstitialManager.getInstance().isReadyToShow(unit));

        List<String> events = new ArrayList<>();
        InterstitialManager.getInstance().showOrLoad(unit, new AdListener2() {
            @Override
            public void onAdImpressed(String impressionId) {
                events.add("impressed");
            }

            @Override
            public void onAdClosed(String unitId) {
                events.add("closed " + unitId);
            }

            @Override
            public void onAdFailed() {
                events.add("failed");
            }
        });
        waitAtMost(2000, () -> events.size() >= 1);
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(List.of("impressed", "closed chillie_call_inter"), events);
    }
}
