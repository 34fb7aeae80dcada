package app.analytics3;

import static com.jaldera.tagent.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.component.cornerstone.AppHolder;

import java.util.concurrent.TimeUnit;

import ads.util.AdvertisingIdConnection;
import cloudconfig.CloudConfigServer;
import config.ConfigReader;
import core.ChannelUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job: the device report (LogPayloadWriter, sent by WorkerHolder/RetryHandler) is posted to the cloud endpoint, the
 * server's "af" answer (ResponseParser2) sets the auth flag (CloudFlags), and a failed attempt is retried twice, 5 s apart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudAuthReportTest {
    private Application app;
    private CloudConfigServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppHolder.setApplication(app);
        server = CloudConfigServer.start();
        ConfigReader.channelUrl = server.baseUrl();
        new AdvertisingIdConnection(app).load(); // the report carries the advertising id the ad SDK's start loads (AdSdk.init2)
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void reportIsSentAndTheAnswerSetsTheAuthFlag() throws Exception {
        server.setAuthFlag("1");
        // as ReferrerTask starts it once the referrer is read, while the cloud has not decided
        new WorkerHolder(new ConstantsHolder()).start();
        waitFor(() -> ChannelUtils.contains("xspk_p_a_c"));
        assertEquals(1L, ChannelUtils.getLong("xspk_p_a_c", -1L));
        assertTrue(CloudFlags.isOvertime());
        assertEquals(app.getPackageName(), server.reports().get(0).packageName);
        assertEquals(1, server.reports().get(0).sendCount);
    }

    @Test
    public void failedReportIsRetriedTwiceFiveSecondsApartAndNoEmptyBodyIsSent() throws Exception {
        server.failNext(1);
        WorkerHolder cloud = new WorkerHolder(new ConstantsHolder());
        cloud.start();
        waitFor(() -> server.requestCount() == 1 && cloud.handler.hasMessages(1)); // the retry is queued
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        Thread.sleep(500); // the first retry runs; its body cannot be built (hidden prefs key, see README)
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        Thread.sleep(200);
        assertTrue(cloud.running); // the second retry is due 5 s after the first
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        waitFor(() -> !cloud.running);
        assertEquals(1, server.requestCount()); // a body that failed to build is not sent empty
        assertTrue(CloudFlags.isNotFlagged());
    }
}
