package app.analytics3;

import static com.jaldera.tagent.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.component.cornerstone.AppHolder;

import core.ChannelUtils;
import playstore.PlayReferrerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The install referrer is read once and saved: with the start-up joined, the first activity start
 * (ActivityTracker → SessionTracker → ForegroundTracker → LifecycleListener → SdkBootstrap.dispatch →
 * AuthHandler → ReferrerTask) reads it from the Play Store's referrer service through the install
 * referrer library and ReferrerListener saves it with its times; later starts and retries read nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InstallReferrerTest {
    @Test
    public void referrerIsReadOnceAndSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.setApplication(app);
        PlayReferrerService store = new PlayReferrerService("utm_source=ads&utm_campaign=spring", 1700000000L, 1700000100L).install(app);

        // As AppInitializer.initServices does at app start.
        UpdateState.checkUpgrade();
        SdkBootstrap.init();
        AuthReceiver.register(app);
        app.registerActivityLifecycleCallbacks(new ActivityTracker());

        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        waitFor(ChannelUtils::isReferrerSaved); // read on a pool thread, answered on the main thread

        assertEquals("utm_source=ads&utm_campaign=spring", ChannelUtils.getString("referrer", null));
        assertEquals(1700000000L, ChannelUtils.getLong("referrer_click_time", 0L));
        assertEquals(1700000100L, ChannelUtils.getLong("install_begin_time", 0L));
        assertEquals(1L, ChannelUtils.getLong("xspk_chl_c_cge_c", 0L));

        screen.pause().stop();
        Robolectric.buildActivity(Activity.class).setup();
        app.sendBroadcast(new Intent("2ef2259a-d002-4a85-b158-e6.3af8855c0f"));
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, store.requests.get());
    }
}
