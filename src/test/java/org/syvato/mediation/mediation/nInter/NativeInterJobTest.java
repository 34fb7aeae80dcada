package org.syvato.mediation.mediation.nInter;

import static com.jaldera.tagent.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import ad.preload.AdConfig2;
import ad.preload.AdSdk;
import ad.preload.LoadCallback;
import ad.preload.LoadError;
import ad.preload.MediationAd;

import com.jaldera.tagent.OffsetsRailroadsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.syvato.mediation.mediation.basic.SdkContext;
import org.syvato.mediation.mediation.basic.cloud.CloudConfigBase;

/**
 * A native-interstitial unit loads a native ad through the AdMob native adapter, and its show
 * starts the app's host activity, OffsetsRailroadsActivity, with the ad's cache key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeInterJobTest {

    @Test
    public void nativeInterstitialShowsInTheHostActivity() throws Exception {
        CloudConfigBase.defaultCloud.put("test_ni_admob", "nab1:test-ni-placement");
        AdSdk.init2(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // SdkContext follows activities of the first Application it saw, once per process; each
        // Robolectric test has its own Application, so it is pointed at this one.
        java.lang.reflect.Field registered = SdkContext.class.getDeclaredField("registed");
        registered.setAccessible(true);
        registered.set(SdkContext.getInstance(), false);
        SdkContext.getInstance().setContext(activity);
        List<String> events = new ArrayList<>();
        MediationAd ad = new MediationAd.MediationAdBuilder(activity, "test_ni")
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
        waitFor(() -> !events.isEmpty());
        assertEquals(List.of("loaded"), events);

        ad.showAd();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OffsetsRailroadsActivity.class.getName(), started.getComponent().getClassName());
    }
}
