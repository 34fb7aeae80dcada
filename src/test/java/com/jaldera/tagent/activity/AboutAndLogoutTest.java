package com.jaldera.tagent.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.jaldera.tagent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * About shows the app's version and opens the agreement page; the logout row of a user who is not
 * signed in only says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AboutAndLogoutTest {
    @Test
    public void aboutShowsTheVersionAndOpensTheTermsPage() throws Exception {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        String versionName = info.versionName == null ? "" : info.versionName;
        assertEquals("V" + versionName, activity.getBinding().tvVersionNum.getText().toString());

        activity.getBinding().llUserAgreement.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://docs.example/terms-of-service", next.getStringExtra("url"));
    }

    @Test
    public void logoutWithoutASignedInAccountOnlyToasts() {
        LogOutActivity activity = Robolectric.buildActivity(LogOutActivity.class).setup().get();
        activity.getBinding().tvLogout.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.not_login_in), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
