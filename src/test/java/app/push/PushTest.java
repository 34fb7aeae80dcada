package app.push;

import static com.jaldera.tagent.TestSupport.waitAtMost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.component.cornerstone.AppHolder;
import com.google.firebase.messaging.RemoteMessage;
import com.t.c.TouCActivity;
import com.t.c.TouCService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.event.EventKeys;
import core.ChannelUtils;
import pushbind.PushBindServer;
import service.ServiceInitializer;

/** Push as JaldeRaApp starts it (ServiceInitializer.init) and as FCM delivers to TouCService. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushTest {
    private PushBindServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppHolder.setApplication(app);
        server = PushBindServer.start();
        // The bind base URL setting; the app key the bind needs (nothing in the app stores one).
        config.ConfigReader.values.put("saNdopI", server.baseUrl());
        ChannelUtils.putString("app_key", "app-key");
        ServiceInitializer.INSTANCE.init();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newTokenIsReportedToTheBindServer() throws Exception {
        assertTrue(waitAtMost(5000, () -> PushClient.getInstance().context != null));
        Robolectric.buildService(TouCService.class).get().onNewToken("fcm-token-1");
        assertTrue(waitAtMost(5000, () -> PushClient.getInstance().isBound()));
        assertEquals("fcm-token-1", server.tokens().get(0));
        assertEquals("fcm", server.binds().get(0).getString("sp"));
    }

    @Test
    public void dataPushShowsItsNotificationAndTheTapOpensTheTarget() throws Exception {
        Robolectric.buildService(TouCService.class).get().onMessageReceived(dataPush("msg-1", CARD));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(waitAtMost(5000, () -> !shadowOf(manager).getAllNotifications().isEmpty()));
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New bot", shadowOf(notification).getContentTitle().toString());
        assertEquals("Say hello", shadowOf(notification).getContentText().toString());

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        Robolectric.buildActivity(TouCActivity.class, tap).create();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/bot", opened.getDataString());
    }

    @Test
    public void unreadableDataPushIsSkippedAndTheNextOneShows() throws Exception {
        TouCService service = Robolectric.buildService(TouCService.class).get();
        service.onMessageReceived(dataPush("msg-0", "not a card"));
        service.onMessageReceived(dataPush("msg-2", CARD));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(waitAtMost(5000, () -> !shadowOf(manager).getAllNotifications().isEmpty()));
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void pushWithoutItsModuleIsNotReportedAsReceived() {
        List<String> actions = new ArrayList<>();
        PushEventListener reporter = PushManager.eventListener;
        PushManager.eventListener = (name, params) -> actions.add(params.getString(EventKeys.action));
        try {
            TouCService service = Robolectric.buildService(TouCService.class).get();
            Map<String, String> data = new HashMap<>(dataPush("msg-3", CARD).getData());
            data.remove("module");
            service.onMessageReceived(new RemoteMessage.Builder("app@fcm").setData(data).build());
            service.onMessageReceived(dataPush("msg-4", CARD));
        } finally {
            PushManager.eventListener = reporter;
        }
        assertEquals(1, Collections.frequency(actions, "sdk_receive_msg"));
    }

    private static final String CARD = "{\"message_type\":0,\"card_style\":2,\"title\":\"New bot\","
            + "\"description\":\"Say hello\",\"action_main\":\"https://example.com/bot\"}";

    private static RemoteMessage dataPush(String messageId, String body) {
        Map<String, String> data = new HashMap<>();
        data.put("time", "1000");
        data.put("messageId", messageId);
        data.put("module", "1");
        data.put("validtime", "3600");
        data.put("messageType", "0");
        data.put("body", body);
        return new RemoteMessage.Builder("app@fcm").setData(data).build();
    }
}
