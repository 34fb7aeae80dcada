/*
 * Picks the page implementation for an interstitial activity from the ad_type extra of its
 * launching intent, then forwards each lifecycle callback to it. onCreate must run first, because
 * it is the only method that assigns templateImpl and every other method dereferences it.
 */
package org.syvato.mediation.mediation.nInter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.syvato.mediation.mediation.h5Ad.H5InterActivity;

public class InterActivityDelegate implements InterActivityLifecycle {

    private InterActivityLifecycle templateImpl;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, Activity activity) {
        // Only the exact string "H5" selects the web page; a missing intent, a missing extra or
        // any other value falls back to the native interstitial page.
        if (activity.getIntent() != null && "H5".equals(activity.getIntent().getStringExtra("ad_type"))) {
            templateImpl = new H5InterActivity();
        } else {
            templateImpl = new NativeInterstitialActivity();
        }
        // A new implementation is created on each onCreate, so state kept across recreation has to
        // come through savedInstanceState.
        templateImpl.onCreate(savedInstanceState, activity);
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState, Activity activity) {
        templateImpl.onRestoreInstanceState(savedInstanceState, activity);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, Activity activity) {
        templateImpl.onSaveInstanceState(outState, activity);
    }

    @Override
    public void onNewIntent(Intent intent, Activity activity) {
        templateImpl.onNewIntent(intent, activity);
    }

    @Override
    public void onBackPressed(Activity activity) {
        templateImpl.onBackPressed(activity);
    }

    @Override
    public void onStart(Activity activity) {
        templateImpl.onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        templateImpl.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        templateImpl.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        templateImpl.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        templateImpl.onDestroy(activity);
    }
}
