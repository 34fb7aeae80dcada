/*
 * Forwards each overridden callback of this activity, including new intents and saved state, to an
 * InterActivityLifecycle, passing the activity along so the delegate can act on it. The
 * framework's method runs first and the delegate's after it. The exception is back press, which
 * skips the default handling and leaves it wholly to the delegate.
 */
package com.jaldera.tagent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.syvato.mediation.mediation.nInter.InterActivityDelegate;
import org.syvato.mediation.mediation.nInter.InterActivityLifecycle;

public final class OffsetsRailroadsActivity extends Activity {
    /**
     * Public and filled lazily: a value set before onCreate is used as is, otherwise getDelegate
     * creates an InterActivityDelegate on the first call.
     */
    public InterActivityLifecycle delegate;

    public final InterActivityLifecycle getDelegate() {
        if (delegate == null) {
            delegate = new InterActivityDelegate();
        }
        return delegate;
    }

    @Override
    public void onBackPressed() {
        getDelegate().onBackPressed(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDelegate().onCreate(savedInstanceState, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getDelegate().onDestroy(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getDelegate().onNewIntent(intent, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        getDelegate().onPause(this);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        getDelegate().onRestoreInstanceState(savedInstanceState, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getDelegate().onResume(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The delegate writes into outState after the framework has stored its own state, and gets
        // the same bundle back in onRestoreInstanceState.
        getDelegate().onSaveInstanceState(outState, this);
    }

    @Override
    public void onStart() {
        super.onStart();
        getDelegate().onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        getDelegate().onStop(this);
    }
}
