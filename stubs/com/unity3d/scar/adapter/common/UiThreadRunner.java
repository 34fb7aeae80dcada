// Stand-in for the Unity Ads SCAR adapter library (not served here): just enough for the app's code to run.
package com.unity3d.scar.adapter.common;

import android.os.Handler;
import android.os.Looper;

public final class UiThreadRunner {
    private UiThreadRunner() {
    }

    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
