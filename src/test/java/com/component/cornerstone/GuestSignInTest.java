package com.component.cornerstone;

import static com.jaldera.tagent.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Guest sign-in (request code 11). Its request stops on hidden account values (README), so it ends in
 * the failure callback; a second sign-in asked for while the first is in flight is answered too, not
 * dropped, and nobody is signed in afterwards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GuestSignInTest {
    @Test
    public void everyWaitingCallerHearsTheEndOfTheGuestSignIn() throws Exception {
        AppHolder.setApplication(RuntimeEnvironment.getApplication()); // as JaldeRaApp.onCreate does
        AtomicInteger failures = new AtomicInteger();
        for (int i = 0; i < 2; i++) {
            SdkManager.INSTANCE.init(RuntimeEnvironment.getApplication(), null, (code, message) -> {
                failures.incrementAndGet();
                return Unit.INSTANCE;
            });
        }
        waitFor(() -> failures.get() >= 2);
        assertEquals(2, failures.get());
        assertFalse(SdkManager.INSTANCE.isSignedIn());
        assertFalse(SdkManager.INSTANCE.getInitializing());
    }
}
