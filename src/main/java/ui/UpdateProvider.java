package ui;

import android.content.Context;

/**
 * What the update check does when there is no newer version (or the config could not be fetched).
 * The default does nothing; UpdateManager.DefaultUpdateProvider is that default.
 */
public class UpdateProvider {
    public final Context context;

    public UpdateProvider(Context context) {
        this.context = context;
    }

    public void provideDefault(Context context) {
    }
}
