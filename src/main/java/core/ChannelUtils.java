package core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import app.core.AppContext;

/**
 * The app's channel and the in-house SDK's small stored values (referrer, flags, times), kept in
 * one prefs file.
 */
public abstract class ChannelUtils {

    /** Type of the error met reading a preset channel. No preset is packed, so it stays empty. */
    public static String presetErrorType = "";

    public static SharedPreferences getPrefs() {
        return AppContext.getContext().getSharedPreferences("channel", Context.MODE_PRIVATE);
    }

    /** The stored channel, "" when none was set. */
    public static String getChannel() {
        return getString("channel", "");
    }

    public static String getChannel(Context context) {
        return getChannel();
    }

    public static void setChannel(String channel) {
        putString("channel", channel);
    }

    public static String[] getChannels() {
        return new String[]{getChannel()};
    }

    public static ChannelInfo getChannelInfo() {
        try {
            Context context = AppContext.getContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new ChannelInfo(getChannel(), info.firstInstallTime, info.lastUpdateTime);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getPresetError() {
        return "";
    }

    public static boolean contains(String key) {
        return getPrefs().contains(key);
    }

    public static long getLong(String key, long defaultValue) {
        return getPrefs().getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        getPrefs().edit().putLong(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return getPrefs().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    public static void saveReferrer(String referrer, long clickTime, long installBeginTime) {
        getPrefs().edit()
                .putString("referrer", referrer)
                .putLong("referrer_click_time", clickTime)
                .putLong("install_begin_time", installBeginTime)
                .apply();
    }

    public static boolean isReferrerSaved() {
        return contains("referrer");
    }

    /** Time of the first open, stored on the first call. */
    public static long getFirstOpenTime() {
        long time = getLong("first_open_time", 0L);
        if (time <= 0) {
            time = System.currentTimeMillis();
            putLong("first_open_time", time);
        }
        return time;
    }

    public static long getLastCheckTime() {
        return getLong("last_check_time", 0L);
    }

    public static class ChannelInfo {
        public final String channel;
        public final long installTime;
        public final long updateTime;

        public ChannelInfo(String channel, long installTime, long updateTime) {
            this.channel = channel;
            this.installTime = installTime;
            this.updateTime = updateTime;
        }
    }
}
