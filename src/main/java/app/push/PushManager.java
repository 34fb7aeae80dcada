/*
 * Entry point for the push feature: init runs once per process, storing the config, registering
 * the screen-on receiver, starting the token check and building the main-thread dispatch handler.
 * The shared listener forwards tracking events from the other classes to a logger, filtering them
 * by action.
 */
package app.push;

import android.os.Bundle;

import java.util.concurrent.atomic.AtomicBoolean;

import ads.util.LevelGate;
import analytics.EventLoggerFactory;
import app.event.EventKeys;
import app.core.AppContext;
import ui.layout.ItemLayoutSpec;

public abstract class PushManager {
    /**
     * Set when the class loads; PushMessageHandler measures message arrival against it to report
     * app_active within 15 seconds.
     */
    public static long startTime = System.currentTimeMillis();
    public static AtomicBoolean initialized = new AtomicBoolean(false);
    public static PushEventListener eventListener = new PushEventListener() {
        @Override
        public void onEvent(String eventName, Bundle params) {
            // A null Bundle skips the filter and is logged; otherwise show, receive and
            // notification-click actions always pass, and any other action needs LevelGate to
            // allow level 1.
            if (params != null && !shouldReport(params.getString(EventKeys.action))) {
                return;
            }
            EventLoggerFactory.create("_push").log(eventName, params);
        }

        public final boolean shouldReport(String action) {
            if (action != null && (action.equals("push_show_message") ||
                    action.equals("push_receive_message") || action.startsWith("push_notify_click"))) {
                return true;
            }
            return LevelGate.isAllowed(AppContext.getContext(), 1);
        }
    };

    public static PushConfig getConfig() {
        return PushConfigStore.getConfig();
    }

    public static PushEventListener getEventListener() {
        return eventListener;
    }

    public static void init(int aid, int pid, int mid, String pushUrl) {
        if (!initialized.compareAndSet(false, true)) {
            return;
        }
        PushConfigStore.saveConfig(aid, pid, mid, pushUrl);
        ScreenReceiverManager.getInstance().register(AppContext.getContext());
        PushClient.getInstance().start();
        PushMessageDispatcher.getInstance().init(AppContext.getContext());
    }

    public static void setFallbackHandler(ItemLayoutSpec handler) {
        PushMessageDispatcher.getInstance().setFallbackHandler(handler);
    }
}
