package app.update;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.bootstrap.UpdateDialogConfig;
import app.util6.Prefs;
import com.component.cornerstone.AppHolder;
import com.jaldera.tagent.MainActivity;
import com.jaldera.tagent.R;
import com.jaldera.tagent.activity.SettingActivity;
import dialog.view.UpdateDialogView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The in-app update: a cloud config ("XUeogy") naming a newer version shows the update dialog when
 * MainActivity starts, once within its limits, and its button opens the store link (no Play Store
 * here, so the link itself). Settings' "check update" with no newer version says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateJobTest {
    static final String STORE = "https://play.google.com/store/apps/details?id=com.jaldera.tagent";

    @Test
    public void newerVersionShowsTheDialogOnceAndItsButtonOpensTheStore() {
        Application application = RuntimeEnvironment.getApplication();
        AppHolder.setApplication(application);
        Prefs.init(application);
        ActivityHolder.initialized = false;
        // As AppInitializer.initServices does at app start.
        UpdateManager.setDialogConfig(new UpdateDialogConfig());
        config.ConfigReader.values.put("XUeogy", "{\"vn\":\"9.9\",\"vc\":999999,\"fs\":16,\"an\":\"" + STORE
                + "\",\"d_te\":\"New version\",\"d_ct\":\"Faster\",\"d_m_s_t\":1}");

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        UpdateDialogView view = find(dialog.getWindow().getDecorView());
        assertEquals("New version", view.titleView.getText().toString());

        while (shadowOf(application).getNextStartedActivity() != null) { }
        view.positiveButton.performClick();
        Intent store = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());

        // Back to main: its limit (d_m_s_t 1) is used up, so no second dialog.
        main.pause().stop().start().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void checkUpdateWithNoNewerVersionSaysSo() {
        AppHolder.setApplication(RuntimeEnvironment.getApplication());
        ShadowToast.reset();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.getBinding().checkUpData.performClick();
        ShadowLooper.idleMainLooper();
        String text = ShadowToast.getTextOfLatestToast();
        if (text == null) text = ((TextView) find(ShadowToast.getLatestToast().getView(), TextView.class)).getText().toString();
        assertEquals(settings.getString(R.string.no_new_up_app), text);
    }

    static UpdateDialogView find(View view) {
        return (UpdateDialogView) find(view, UpdateDialogView.class);
    }

    static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
