// Stand-in for the Pangle SDK (not served here): just enough for the app's code to run.
// Init succeeds on the main looper; no network.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class PAGSdk {
    public interface PAGInitCallback {
        void success();

        void fail(int code, String message);
    }

    /** The app context from init, for the ad views. */
    public static volatile Context appContext;

    private PAGSdk() {
    }

    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        appContext = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(callback::success);
    }

    public static boolean isInitSuccess() {
        return appContext != null;
    }

    public static String getSDKVersion() {
        return "stand-in";
    }
}
