package app.analytics3;

import static com.jaldera.tagent.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Bundle;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.WorkManager;

import com.component.cornerstone.AppHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ads.util.LevelGate;
import cloudconfig.CloudConfigServer;
import config.ConfigReader;
import logging.LogDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job: a cloud key/value from the config sync answer (UploadScheduler → ConfigSyncTask → ResponseHandler2) is
 * taken to the cache database step; the database name (CacheDbHelper.DB_NAME) is hidden, so no database opens and
 * the write stops there: the test checks the sync up to that step and the memory-only value it keeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudConfigSyncTest {
    @Test
    public void syncedKeyValueIsTakenToTheCacheDatabaseStep() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.setApplication(app);
        try {
            WorkManager.initialize(app, new Configuration.Builder().build()); // what androidx.startup's provider does
        } catch (IllegalStateException alreadyInitialized) {
        }
        LevelGate.level = 0; // a device in the reports' sample
        List<Bundle> reports = Collections.synchronizedList(new ArrayList<>());
        LogDispatcher.setLogger((from, eventName, param) -> reports.add((Bundle) param));
        UploadScheduler.INSTANCE.state = UploadScheduler.JobState.INVALID; // the sandbox keeps statics
        UploadScheduler.INSTANCE.retryPending = false;

        CloudConfigServer server = CloudConfigServer.start();
        try {
            ConfigReader.configUrl = server.baseUrl() + "/config";
            server.put("ns", 3, "greeting", "hello", 0);
            server.put("ns", 3, "banner", "on", -1);
            assertNull(ConfigCache.getValue("ns", "banner")); // the app reads the namespace: it is synced from now on

            // a trigger before the scheduler's init is kept, and the init runs it
            UploadScheduler.INSTANCE.onTrigger("from_external",
                    new Data.Builder().putLong("schedule_time_l", 0L).putString("from_source_s", "from_external").build());
            new InitTask(UploadScheduler.INSTANCE).call();
            waitFor(() -> UploadScheduler.INSTANCE.state == UploadScheduler.JobState.IDLE);

            assertEquals(Integer.valueOf(0), server.syncRequests().get(0).get("ns"));
            assertEquals("synced", PrefsHelper.getString("a_u_t_s", null));
            assertEquals("on", ConfigCache.getValue("ns", "banner"));
            Bundle published = null;
            synchronized (reports) {
                for (Bundle bundle : reports) {
                    if ("AU".equals(bundle.getString("action_s")) && "greeting".equals(bundle.getString("key_s"))) {
                        published = bundle;
                    }
                }
            }
            assertEquals("hello", published.getString("value_s"));
            assertNull(AppState.session.getWritableDb()); // the hidden database name: the cache write stops here
        } finally {
            server.stop();
            LevelGate.level = -1;
        }
    }
}
