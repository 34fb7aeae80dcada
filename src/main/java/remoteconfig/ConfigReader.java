package remoteconfig;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.billing2.StringDecoder;

import app.billing3.SettingsStore;

/**
 * Module đọc giá trị cấu hình từ Firebase Remote Config
 * Thứ tự ưu tiên: giá trị local, SettingsStore, Firebase Remote Config, giá trị mặc định.
 */
public abstract class ConfigReader {

    // ✅ Đọc từ Obfuscated String ngay khi khai báo
    public static final String configKey = StringDecoder.decode(new byte[]{},
            new byte[]{});

    public Context context;

    /** Đọc chuỗi từ Remote Config (mặc định: chuỗi rỗng) */
    public String getString(String key) {
        return getStringWithDefault(key, "");
    }

    /** Đọc chuỗi từ Remote Config hoặc local, có fallback mặc định */
    public String getStringWithDefault(String key, String defaultValue) {
        String local = getLocalString(key);
        String remoteValue = null;
        try {
            remoteValue = SettingsStore.getString(key);
            if (remoteValue == null) {
                remoteValue = FirebaseRemoteConfig.getInstance().getString(key);
            }
        }
        catch (Exception e) {}
        if (TextUtils.isEmpty(local)) {
            return TextUtils.isEmpty(remoteValue) ? defaultValue : remoteValue;
        } else {
            return local;
        }
    }

    /** Đọc kiểu boolean từ Remote Config */
    public boolean getBoolean(String key, boolean defaultValue) {
        String local = getLocalString(key);
        boolean remoteValue = defaultValue;
        try {
            String stored = SettingsStore.getString(key);
            remoteValue = stored != null ? Boolean.parseBoolean(stored) : FirebaseRemoteConfig.getInstance().getBoolean(key);
        }
        catch (Exception e) {}
        if (TextUtils.isEmpty(local)) {
            return remoteValue;
        } else{
            return Boolean.parseBoolean(local);
        }
    }

    /** Đọc kiểu double từ Remote Config (giá trị 0 được coi là không có) */
    public double getDouble(String key, double defaultValue) {
        String local = getLocalString(key);
        Double remoteValue = null;
        try {
            remoteValue = SettingsStore.getDouble(key);
            if (remoteValue == null) {
                remoteValue = FirebaseRemoteConfig.getInstance().getDouble(key);
            }
        }
        catch (Exception e) {}
        try {
            if (TextUtils.isEmpty(local)) {
                return remoteValue == null || remoteValue == 0 ? defaultValue : remoteValue;
            } else {
                return Double.parseDouble(local);
            }
        }
        catch (Exception e) {}
        return defaultValue;
    }

    /** Đọc kiểu long từ Remote Config (giá trị 0 được coi là không có) */
    public long getLong(String key, long defaultValue) {
        String local = getLocalString(key);
        Long remoteValue = null;
        try {
            remoteValue = SettingsStore.getLong(key);
            if (remoteValue == null) {
                remoteValue = FirebaseRemoteConfig.getInstance().getLong(key);
            }
        }
        catch (Exception e) {}
        try {
            if (TextUtils.isEmpty(local)) {
                return remoteValue == null || remoteValue == 0 ? defaultValue : remoteValue;
            } else {
                return Long.parseLong(local);
            }
        }
        catch (Exception e) {}
        return defaultValue;
    }

    /** Giá trị local ghi đè giá trị remote; mặc định trả về null */
    public String getLocalString(String key) {
        return null;
    }
}
