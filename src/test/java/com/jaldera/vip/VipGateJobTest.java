package com.jaldera.vip;

import static com.jaldera.tagent.TestSupport.waitAtMost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import app.billing2.BillingManager;
import app.error.ErrorInfo;
import billing.callback.ListResultCallback;
import billingserver.BillingServer;
import com.android.billingclient.api.PlayBillingTestHook;
import com.component.cornerstone.AppHolder;
import com.jaldera.vip.activity.VipActivity;
import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The VIP gate: VipManager.initSdk starts BillingManager over the Play Billing stand-in (no purchases) and the
 * billing server stand-in (refuses); a gated use (checkEnergyAndRun, as DreamMainActivity's) then opens the VIP
 * page instead of running. Only after a purchase held by Play (the test hook) is restored does the use run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VipGateJobTest {
    private BillingServer server;

    @Before
    public void setUp() throws Exception {
        server = BillingServer.start();
        System.setProperty("billing_url", server.baseUrl());
        PlayBillingTestHook.clear();
        BillingManager.instance = null;
    }

    @After
    public void tearDown() {
        PlayBillingTestHook.clear();
        System.clearProperty("billing_url");
        server.stop();
    }

    @Test
    public void unpaidUseOpensTheVipPageAndRestoredPurchaseLetsItRun() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.application = app; // as JaldeRaApp.onCreate
        VipManager.INSTANCE.initSdk(app);
        BillingManager manager = BillingManager.getInstance(app);
        waitAtMost(3000, () -> manager.observable.isReady());
        assertFalse(VipManager.INSTANCE.isPaid());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> ran = new ArrayList<>();
        VipManager.INSTANCE.checkEnergyAndRun(activity, token -> {
            ran.add("dream");
            return Unit.INSTANCE;
        });
        assertTrue(ran.isEmpty());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), next.getComponent().getClassName());

        // Play holds a renewing subscription (the app asks for its product type under a hidden, here empty, name).
        PlayBillingTestHook.setPurchases("", PlayBillingTestHook.purchase("vip_month", "token-1", true));
        List<Object> restored = new ArrayList<>();
        manager.queryPurchasesWhenReady(new ListResultCallback() {
            @Override
            public void onSuccess(List products) {
                restored.add(products);
            }

            @Override
            public void onError(ErrorInfo error) {
                restored.add(error);
            }
        });
        waitAtMost(3000, () -> !restored.isEmpty());
        assertTrue(restored.get(0) instanceof List);
        assertTrue(VipManager.INSTANCE.isPaid());

        VipManager.INSTANCE.checkEnergyAndRun(activity, token -> {
            ran.add("dream");
            return Unit.INSTANCE;
        });
        assertEquals(List.of("dream"), ran);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void vipPageOpensAndItsRestoreMakesAHeldPurchasePaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.application = app;
        VipManager.INSTANCE.initSdk(app);
        waitAtMost(3000, () -> BillingManager.getInstance(app).observable.isReady());
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        VipManager.INSTANCE.openVipPage(chat, "chat");
        Intent next = shadowOf(chat).getNextStartedActivity();
        VipActivity page = Robolectric.buildActivity(VipActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
        assertFalse(VipManager.INSTANCE.isPaid());

        // The page's restore button (its JavaScript bridge) with a subscription Play holds.
        PlayBillingTestHook.setPurchases("", PlayBillingTestHook.purchase("vip_month", "token-2", true));
        page.new JsBridge(page).restore();
        waitAtMost(3000, page::isFinishing);
        assertTrue(VipManager.INSTANCE.isPaid());
        assertTrue(page.isFinishing());
    }
}
