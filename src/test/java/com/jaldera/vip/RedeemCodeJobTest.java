package com.jaldera.vip;

import static com.jaldera.tagent.TestSupport.waitAtMost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.billing2.BillingManager;
import billingserver.BillingServer;
import com.android.billingclient.api.PlayBillingTestHook;
import com.component.cornerstone.AppHolder;
import com.jaldera.vip.activity.RedeemCodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings → redeem code: RedeemCodeActivity hands the code to BillingManager.redeemCode, which checks its
 * length, then asks the billing server (VipQueryClient; the stand-in refuses every code) and shows the answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RedeemCodeJobTest {
    private BillingServer server;
    private RedeemCodeActivity activity;

    @Before
    public void setUp() throws Exception {
        server = BillingServer.start();
        System.setProperty("billing_url", server.baseUrl());
        PlayBillingTestHook.clear();
        BillingManager.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.application = app; // as JaldeRaApp.onCreate
        VipManager.INSTANCE.initSdk(app);
        waitAtMost(3000, () -> BillingManager.getInstance(app).observable.isReady());
        activity = Robolectric.buildActivity(RedeemCodeActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("billing_url");
        server.stop();
    }

    private void redeem(String code) {
        ShadowToast.reset();
        activity.getBinding().redeemCodeET.setText(code);
        activity.getBinding().redeemButton.performClick();
    }

    @Test
    public void codeTheServerRefusesEndsInItsMessageAndStaysUnpaid() throws Exception {
        int before = server.requests().size();
        int status = BillingManager.getInstance(activity).observable.status;
        redeem("ABCD-2345-EFGH");
        waitAtMost(3000, () -> ShadowToast.getLatestToast() != null);
        assertEquals("This redeem code is invalid", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().size() > before);
        assertFalse(VipManager.INSTANCE.isPaid());
        // A refused code is an answer, not a failed check: the VIP state is left as it was.
        assertEquals(status, BillingManager.getInstance(activity).observable.status);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyAndWrongLengthCodesAreNotSent() throws Exception {
        int before = server.requests().size();
        redeem("");
        waitAtMost(3000, () -> ShadowToast.getLatestToast() != null);
        assertEquals("Please enter a redeem code", ShadowToast.getTextOfLatestToast());
        redeem("ABC12");
        waitAtMost(3000, () -> ShadowToast.getLatestToast() != null);
        assertEquals("Please enter a valid redeem code", ShadowToast.getTextOfLatestToast());
        redeem("ABCDEFGHIJ0123456789");
        waitAtMost(3000, () -> ShadowToast.getLatestToast() != null);
        assertEquals("Please enter a valid redeem code", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requests().size());
        assertNotEquals(1, BillingManager.getInstance(activity).observable.status);
    }
}
