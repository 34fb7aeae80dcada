package ad.preload;

import static com.jaldera.tagent.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.syvato.mediation.mediation.basic.SdkContext;
import org.syvato.mediation.mediation.basic.cloud.CloudConfigBase;

/**
 * A rewarded unit through the preload API: MediationAd load → AdMob reward adapter → the Google
 * Mobile Ads stand-in; the show ends in the caller's reward and close callbacks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RewardedJobTest {

    @After
    public void forgetTheApplication() throws Exception {
        // SdkContext follows activities of the first Application it saw, once per process.
        java.lang.reflect.Field registered = SdkContext.class.getDeclaredField("registed");
        registered.setAccessible(true);
        registered.set(SdkContext.getInstance(), false);
    }

    @Test
    public void rewardedLoadsAndRewardsOnShow() throws Exception {
        CloudConfigBase.defaultCloud.put("test_reward_admob", "abr:test-reward-placement");
        AdSdk.init2(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(Activity.class).setup();
        List<String> events = new ArrayList<>();
        MediationAd ad = new MediationAd.MediationAdBuilder(RuntimeEnvironment.getApplication(), "test_reward")
                .setConfig(new AdConfig2.Builder().build()).build();
        ad.setLoadListener(recorder(events));
        ad.load();
        waitFor(() -> !events.isEmpty());
        ad.setAdListener(new MediationAdListener() {
            @Override
            public void onAdClosed() {
                events.add("closed");
            }

            @Override
            public void onReward(RewardResult result) {
                events.add("reward");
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
        ad.showAd();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(List.of("loaded test_reward", "reward", "closed"), events);
    }

    @Test
    public void loadWithoutUnitIdTellsTheCaller() throws Exception {
        List<String> events = new ArrayList<>();
        MediationAd ad = new MediationAd.MediationAdBuilder(RuntimeEnvironment.getApplication(), "")
                .setConfig(new AdConfig2.Builder().build()).build();
        ad.setLoadListener(recorder(events));
        ad.load();
        waitFor(() -> !events.isEmpty());
        assertEquals(List.of("load failed 3005"), events);
    }

    private static LoadCallback recorder(List<String> events) {
        return new LoadCallback() {
            @Override
            public void onLoadSucceeded(String unitId) {
                events.add("loaded " + unitId);
            }

            @Override
            public void onLoadFailed(String unitId, LoadError error) {
                events.add("load failed " + error.getCode());
            }
        };
    }
}
