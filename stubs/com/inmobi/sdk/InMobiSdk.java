// Stand-in for the InMobi SDK (not served here): just enough for the app's code to run.
// Init succeeds on the main looper; no network.
package com.inmobi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public final class InMobiSdk {
    public enum LogLevel { DEBUG }

    private InMobiSdk() {
    }

    public static String getVersion() {
        return "stand-in";
    }

    public static void setLogLevel(LogLevel level) {
    }

    public static void init(Context context, String accountId, JSONObject consent, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(null));
    }
}
