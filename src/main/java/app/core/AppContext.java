package app.core;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Process;

import androidx.core.app.NotificationManagerCompat;

import com.component.cornerstone.AppHolder;

import org.json.JSONObject;

import ads.util.DeviceIds;

/**
 * App-wide context and package facts for the in-house SDK code (analytics, push, update, billing).
 * Backed by AppHolder.application, which JaldeRaApp sets first thing in onCreate.
 */
public abstract class AppContext {

    public static Application getApplication() {
        return AppHolder.application;
    }

    public static Context getContext() {
        return AppHolder.application;
    }

    public static Context getAppContext() {
        return getContext();
    }

    /** True once the application has been handed to AppHolder. */
    public static boolean isInitialized() {
        return AppHolder.application != null;
    }

    /** The SDK parts run only once the app context is there. */
    public static boolean isEnabled() {
        return isInitialized();
    }

    public static String getProcessName() {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return "";
    }

    public static boolean isMainProcess() {
        return getContext().getPackageName().equals(getProcessName());
    }

    /** Package name of the installer, "" when unknown (sideloaded, adb). */
    public static String getInstallSource() {
        try {
            String installer = getContext().getPackageManager().getInstallerPackageName(getContext().getPackageName());
            return installer == null ? "" : installer;
        } catch (Exception e) {
            return "";
        }
    }

    public static long getInstallTime() {
        PackageInfo info = getPackageInfo(0);
        return info == null ? 0L : info.firstInstallTime;
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo(0);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo(0);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(getContext()).areNotificationsEnabled();
    }

    /** Prefix of the SDK's own file and prefs names: the package name. */
    public static String getNamePrefix() {
        return getContext().getPackageName();
    }

    /** The device identifier the SDK reports: the Android ID. */
    public static String getDeviceKey() {
        return DeviceIds.androidId(getContext());
    }

    /** App facts sent with billing requests. */
    public static String getRequestParam() {
        JSONObject json = new JSONObject();
        try {
            json.put("packageName", getContext().getPackageName());
            json.put("versionCode", getVersionCode());
            json.put("versionName", getVersionName());
        } catch (Exception e) {
        }
        return json.toString();
    }

    /** Hash of the first signing certificate, "" when it cannot be read. */
    public static String sigHash() {
        PackageInfo info = getPackageInfo(PackageManager.GET_SIGNATURES);
        if (info == null || info.signatures == null || info.signatures.length == 0) {
            return "";
        }
        Signature signature = info.signatures[0];
        return String.valueOf(signature.hashCode());
    }

    private static PackageInfo getPackageInfo(int flags) {
        try {
            return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), flags);
        } catch (Exception e) {
            return null;
        }
    }
}
