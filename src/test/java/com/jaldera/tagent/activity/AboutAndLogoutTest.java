package com.jaldera.tagent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * About opens the agreement page; the logout row of a user who is not
 * a VIP offers no logout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AboutAndLogoutTest {
    @Test
    public void aboutOpensTheTermsPage() throws Exception {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        activity.getBinding().llUserAgreement.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://docs.example/terms-of-service", next.getStringExtra("url"));
    }

    @Test
    public void logoutWithoutASignedInAccountOpensNoDialog() {
        LogOutActivity activity = Robolectric.buildActivity(LogOutActivity.class).setup().get();
        activity.getBinding().tvLogout.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
