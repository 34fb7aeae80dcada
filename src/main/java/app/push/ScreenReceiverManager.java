/*
 * Registers a receiver for screen-on broadcasts that asks PushClient to check its token again
 * whenever the screen turns on and no binding has succeeded yet; the singleton owns that one
 * receiver instance.
 */
package app.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.http.LazyValue;

public class ScreenReceiverManager {
    public static final LazyValue<ScreenReceiverManager> factory = new LazyValue<ScreenReceiverManager>() {
        @Override
        public ScreenReceiverManager newInstance() {
            return new ScreenReceiverManager();
        }
    };
    public BroadcastReceiver screenReceiver;

    public ScreenReceiverManager() {
        this.screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                if (Intent.ACTION_SCREEN_ON.equals(intent.getAction()) &&
                        !PushClient.getInstance().isBound()) {
                    PushClient.getInstance().checkToken();
                }
            }
        };
    }

    public static ScreenReceiverManager getInstance() {
        return factory.getValue();
    }

    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // If registration throws, it tries to unregister the same receiver and swallows any
        // failure, so registration errors never reach the caller of PushManager.init.
        try {
            context.registerReceiver(this.screenReceiver, filter);
        } catch (Exception e) {
            unregister(context);
        }
    }

    public void unregister(Context context) {
        try {
            // Skips a null context; exceptions from unregistering, such as for a receiver that was
            // never registered, are ignored.
            if (screenReceiver != null && context != null) {
                context.unregisterReceiver(screenReceiver);
            }
        } catch (Exception e) {

        }
    }
}
