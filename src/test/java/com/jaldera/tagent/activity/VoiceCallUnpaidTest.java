package com.jaldera.tagent.activity;

import static com.jaldera.tagent.TestSupport.waitAtMost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import app.billing2.BillingManager;
import backend.BackendServer;
import billingserver.BillingServer;
import com.android.billingclient.api.PlayBillingTestHook;
import com.component.cornerstone.AppHolder;
import com.jaldera.tagent.R;
import com.jaldera.tagent.TestSupport;
import com.jaldera.tagent.bean.IntelligentPeopleBean;
import com.jaldera.tagent.databinding.ActivityChatVoiceCallBinding;
import com.jaldera.vip.VipManager;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.syvato.mediation.mediation.basic.SdkContext;

/**
 * The voice call for an unpaid user: the call screen first asks for the call interstitial (seen here by the ad
 * SDK's load interceptor, which holds every ad back), and the interstitial's failure callback lets the call go on: the
 * voice link is asked for, and its answer (the app client's "user login fail" fallback, no one being signed in) still
 * moves the screen to talking.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VoiceCallUnpaidTest {
    private BackendServer backend;
    private BillingServer billing;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        billing = BillingServer.start();
        System.setProperty("billing_url", billing.baseUrl());
        PlayBillingTestHook.clear();
        BillingManager.instance = null;
    }

    @After
    public void tearDown() {
        SdkContext.getInstance().setInterceptor(null);
        PlayBillingTestHook.clear();
        System.clearProperty("billing_url");
        billing.stop();
        TestSupport.stopBackend(backend);
    }

    @Test
    public void unpaidCallGoesOnAfterTheInterstitialCallback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.application = app;
        app.setTheme(R.style.Theme_App);
        VipManager.INSTANCE.initSdk(app);
        BillingManager manager = BillingManager.getInstance(app);
        waitAtMost(3000, () -> manager.observable.isReady());
        assertFalse(VipManager.INSTANCE.isPaid());

        AtomicInteger adRequests = new AtomicInteger();
        SdkContext.getInstance().setInterceptor(() -> adRequests.incrementAndGet() > 0);

        IntelligentPeopleBean bot = new IntelligentPeopleBean();
        bot.setId(7);
        bot.setName("Luna");
        Intent intent = new Intent(app, ChatVoiceCallActivity.class).putExtra("botBean", bot);
        ChatVoiceCallActivity activity = Robolectric.buildActivity(ChatVoiceCallActivity.class, intent).setup().get();
        ActivityChatVoiceCallBinding binding = activity.requireBinding();

        assertTrue(adRequests.get() > 0);
        waitAtMost(3000, () -> binding.talkText.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, binding.talkText.getVisibility());
        assertEquals(View.GONE, binding.callDescTv.getVisibility());
    }
}
