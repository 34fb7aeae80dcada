/*
 * Shows a splash layout for two seconds, then opens MainActivity and finishes itself. setupViews
 * schedules the jump on a main-looper Handler. onDestroy clears that Handler's queue, so a splash
 * that closes early does not start MainActivity later.
 */
package com.jaldera.tagent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;

import com.component.cornerstone.base.BaseActivity;
import com.jaldera.tagent.MainActivity;
import com.jaldera.tagent.databinding.ActivitySplashLayoutBinding;

public final class SplashActivity extends BaseActivity<ActivitySplashLayoutBinding> {

    private final Handler navigationHandler = new Handler(Looper.getMainLooper());

    public static final void navigateToMain(SplashActivity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        // Calling finish() after startActivity removes the splash from the back stack, so Back
        // from MainActivity does not return here.
        activity.finish();
    }

    public final void startDelayedNavigation() {
        SplashActivity activity = this;
        // 2000 ms delay; the lambda holds this activity until it runs or is removed in onDestroy.
        navigationHandler.postDelayed(() -> navigateToMain(activity), 2000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        navigationHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void setupViews(ActivitySplashLayoutBinding binding, Bundle savedInstanceState) {
        startDelayedNavigation();
    }

    @Override
    public ActivitySplashLayoutBinding inflateBinding(LayoutInflater layoutInflater) {
        return ActivitySplashLayoutBinding.inflate(layoutInflater);
    }
}
