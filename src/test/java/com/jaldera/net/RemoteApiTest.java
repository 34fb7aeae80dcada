package com.jaldera.net;

import static com.jaldera.tagent.TestSupport.waitFor;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jaldera.tagent.TestSupport;

import com.component.cornerstone.AppHolder;

import com.component.network.entity.FreeCount;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * An API call of the screens through RemoteApi and ApiClient. The guest sign-in that would open a
 * session stops on hidden account values (see the README), so BaseApiClient sends nothing and hands
 * back its "user login fail" answer: the caller gets null, as the screens expect on failure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteApiTest {
    @BeforeClass
    public static void backend() throws Exception {
        if (System.getProperty("base_url") == null) {
            TestSupport.startBackend();
        }
    }

    @Test
    public void withoutASessionNothingIsSentAndTheCallerGetsNull() throws Exception {
        AppHolder.setApplication(RuntimeEnvironment.getApplication()); // as JaldeRaApp.onCreate does
        AtomicReference<ArrayList<FreeCount>> result = new AtomicReference<>();
        AtomicBoolean answered = new AtomicBoolean();
        RemoteApi.INSTANCE.getFreeCount(list -> {
            result.set(list);
            answered.set(true);
            return Unit.INSTANCE;
        });
        waitFor(answered::get);
        assertTrue(answered.get());
        assertNull(result.get());
    }
}
