package app.billing3;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's version name, for the billing reports.
 */
public abstract class VersionInfo {
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
