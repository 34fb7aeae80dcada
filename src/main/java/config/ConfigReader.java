package config;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import core.ChannelUtils;

/**
 * Static reader of the in-house cloud config (obfuscated keys such as "XUeogy", "uaYk5Qg").
 * A key with no value yet gives the caller's default.
 */
public abstract class ConfigReader {

    public static final Map<String, String> values = new ConcurrentHashMap<>();
    public static Context context;
    public static String configUrl;
    public static String logUrl;
    public static String channelUrl;
    public static volatile boolean loaded;

    public static void initEndpoints(Context ctx, String configEndpoint, String logEndpoint, String channelEndpoint) {
        context = ctx.getApplicationContext();
        configUrl = configEndpoint;
        logUrl = logEndpoint;
        channelUrl = channelEndpoint;
    }

    public static void init() {
        loaded = true;
    }

    public static boolean isLoaded() {
        return loaded;
    }

    public static String getString(String key, String defaultValue) {
        String value = key == null ? null : values.get(key);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public static int getInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(getString(key, String.valueOf(defaultValue)).trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static int readInt(String key, int defaultValue) {
        return getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        try {
            return Long.parseLong(getString(key, String.valueOf(defaultValue)).trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static double getDouble(String key, double defaultValue) {
        try {
            return Double.parseDouble(getString(key, String.valueOf(defaultValue)).trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** Client id of this install: made once, then kept. */
    public static synchronized String getNewClientId() {
        String clientId = ChannelUtils.getString("client_id", "");
        if (TextUtils.isEmpty(clientId)) {
            clientId = UUID.randomUUID().toString();
            ChannelUtils.putString("client_id", clientId);
        }
        return clientId;
    }
}
