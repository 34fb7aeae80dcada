package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustFactory;
import com.adjust.sdk.IActivityHandler;
import com.component.cornerstone.AppHolder;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import events.PurchaseEvent;
import logging.LogDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A purchase-flow event reaches the billing tracker's sink and Adjust, under the purchase's event token. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BillingAnalyticsTest {
    @Test
    public void purchaseEventReachesTheTrackerAndAdjust() {
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.setApplication(app);
        List<Integer> logged = new ArrayList<>();
        LogDispatcher.setLogger((from, eventName, param) -> logged.add(from));
        // Adjust's activity handler records what reaches it (Adjust's own servers are not called).
        List<AdjustEvent> adjustEvents = new ArrayList<>();
        AdjustFactory.setActivityHandler((IActivityHandler) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IActivityHandler.class}, (proxy, method, args) -> {
                    if (method.getName().equals("trackEvent")) {
                        adjustEvents.add((AdjustEvent) args[0]);
                    }
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                }));
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        Adjust.onCreate(new AdjustConfig(app, "abcdefghijkl", AdjustConfig.ENVIRONMENT_SANDBOX));

        PurchaseEvent purchase = new PurchaseEvent();
        purchase.eventToken = "abc123";
        purchase.revenue = 4.99;
        purchase.currency = "USD";
        purchase.orderId = "GPA.1";
        purchase.callbackId = "cb-1";
        AnalyticsTracker.trackPurchase(purchase);
        AnalyticsTracker.trackCallbackEvent(purchase);

        assertEquals(List.of(84024693), logged);
        assertEquals(1, adjustEvents.size());
        assertEquals("abc123", adjustEvents.get(0).eventToken);
        assertEquals("GPA.1", adjustEvents.get(0).orderId);
    }
}
