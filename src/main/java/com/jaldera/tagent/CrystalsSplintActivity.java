/*
 * Hands each overridden lifecycle callback of this activity to a SplashAdScreen made lazily for
 * it, calling the framework's method first and the helper's second. Back press skips the default
 * handling and only asks the helper's finishIfTimeUp.
 */
package com.jaldera.tagent;

import android.app.Activity;
import android.os.Bundle;

import app.ads4.SplashAdScreen;

public final class CrystalsSplintActivity extends Activity {

    public SplashAdScreen helper;

    @Override
    public void onBackPressed() {
        getHelper().finishIfTimeUp();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getHelper().onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getHelper().onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        getHelper().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        getHelper().onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        getHelper().onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        getHelper().onStop();
    }

    /**
     * Created on first use, so the helper exists before onCreate forwards to it and all callbacks
     * share the one instance.
     */
    public final SplashAdScreen getHelper() {
        if (helper == null) {
            helper = new SplashAdScreen(this);
        }
        return helper;
    }
}
