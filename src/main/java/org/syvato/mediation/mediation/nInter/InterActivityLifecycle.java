/*
 * Contract of Activity lifecycle callbacks, each taking the host activity as an extra argument, so
 * a plain object can implement an interstitial page while the activity only forwards its own
 * callbacks.
 */
package org.syvato.mediation.mediation.nInter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface InterActivityLifecycle {
    void onCreate(@Nullable Bundle savedInstanceState, Activity activity);

    void onRestoreInstanceState(@NonNull Bundle savedInstanceState, Activity activity);

    void onSaveInstanceState(@NonNull Bundle outState, Activity activity);

    void onNewIntent(Intent intent, Activity activity);

    void onBackPressed(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);
}
