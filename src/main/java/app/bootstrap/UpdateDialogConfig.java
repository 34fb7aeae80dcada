/*
 * Supplies the update dialog's icon and background: the launcher icon resource, and a drawable
 * resolved from the application context rather than the context argument.
 */
package app.bootstrap;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.component.cornerstone.AppHolder;
import com.jaldera.tagent.R;

import ui.StoreOpener;

/**
 * Provides app-specific branding for the update dialog.
 */
public final class UpdateDialogConfig extends StoreOpener {

    @Override
    public int getIconRes() {
        return R.mipmap.ic_launcher_r;
    }

    @Override
    public Drawable getBackground(Context context) {
        return ContextCompat.getDrawable(AppHolder.getApplication(), R.drawable.up_apk_bg);
    }
}
