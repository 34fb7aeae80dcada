package com.jaldera.tagent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.syvato.mediation.mediation.key.AdsIconResIds;

/** The resource pipeline: the ids that first-commit code holds as numbers resolve in the resource APK. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {
    @Test
    public void numericIdsInTheCodeResolve() {
        Context context = RuntimeEnvironment.getApplication();
        assertNotNull(ContextCompat.getDrawable(context, AdsIconResIds.ads_icon_close));
        assertEquals("cardview_dark_background",
                context.getResources().getResourceEntryName(androidx.cardview.R.color.cardview_dark_background));
        assertEquals("item_touch_helper_previous_elevation",
                context.getResources().getResourceEntryName(androidx.recyclerview.R.id.item_touch_helper_previous_elevation));
    }
}
