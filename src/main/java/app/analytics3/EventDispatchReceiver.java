package app.analytics3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by SdkBootstrap.init in the main process: an event another process broadcast (extra
 * "aef") is dispatched here as if it was raised in the main process.
 */
public class EventDispatchReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        Object event = intent.getSerializableExtra("aef");
        if (event instanceof EventBase) {
            SdkBootstrap.dispatch((EventBase) event);
        }
    }
}
