package app.sdk.core;

import android.app.Application;

/**
 * The app an account session runs in (account.Session.getAppInfo()).
 */
public interface AppInfoProvider {
    Application getApplication();

    boolean isAppInstalledSafe();
}
