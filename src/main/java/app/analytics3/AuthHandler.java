package app.analytics3;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import core.ChannelUtils;

/**
 * SdkBootstrap's handler in the main process, on its own thread. Message 1 carries an event
 * (EventBase: network change, foreground/background); each event runs the referrer step again
 * (ReferrerTask): the referrer is read while none is saved, then the cloud auth report is sent.
 */
public class AuthHandler extends Handler {

    public AuthHandler(Looper looper) {
        super(looper);
    }

    public static AuthHandler create() {
        HandlerThread thread = new HandlerThread("analytics3-auth");
        thread.start();
        return new AuthHandler(thread.getLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            ReferrerTask.submit(String.valueOf(msg.obj), ChannelUtils.isReferrerSaved());
        }
    }
}
