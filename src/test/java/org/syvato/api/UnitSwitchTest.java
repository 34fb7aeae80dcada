package org.syvato.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import ad.preload.AdSdk;
import ad.preload.PreloadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.syvato.mediation.mediation.basic.cloud.CloudConfigBase;

/**
 * A unit switched off in the config ("<unit>_switch" -1, as CloudParams writes it) starts no load,
 * and the caller hears of the failure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnitSwitchTest {

    @Test
    public void switchedOffUnitDoesNotLoad() {
        CloudConfigBase.defaultCloud.put("test_off_inter_admob", "ab1:test-off-placement");
        CloudConfigBase.defaultCloud.put("test_off_inter_switch", -1L);
        AdSdk.init2(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        List<String> events = new ArrayList<>();

        assertFalse(InterstitialManager.getInstance().canShow("test_off_inter"));
        InterstitialManager.getInstance().showOrLoad("test_off_inter", new AdListener2() {
            @Override
            public void onAdFailed() {
                events.add("failed");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PreloadManager.getInstance().hasReadyAd("test_off_inter"));
        assertEquals(List.of("failed"), events);
    }
}
