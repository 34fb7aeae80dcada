package device;

import android.app.Application;
import android.provider.Settings;

import app.request2.SessionHolder;
import app.sdk.core.AppInfoProvider;

/**
 * This device's id (ANDROID_ID) as the account session's app reads it; "" before a session starts.
 */
public final class DeviceIdProvider {
    public static String obtainId() {
        AppInfoProvider appInfo = SessionHolder.instance.getAppInfo();
        Application application = appInfo == null ? null : appInfo.getApplication();
        if (application == null) {
            return "";
        }
        String id = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
