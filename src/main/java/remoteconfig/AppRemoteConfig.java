package remoteconfig;

import android.content.Context;

import app.billing2.StringDecoder;

/**
 * Quản lý cấu hình remote cho ứng dụng
 * Sử dụng Singleton pattern để đảm bảo chỉ có một instance
 */
public class AppRemoteConfig extends ConfigReader {

    // Singleton instance
    public static volatile AppRemoteConfig instance;

    // Các key cấu hình với giá trị obfuscated
    public static final String adsEnabledKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String versionKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String apiKeyName = StringDecoder.decode(new byte[]{},
            new byte[]{});

    public static final String cacheExpiryKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String maxAttemptsKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String defaultVersionKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String retryCountKey = StringDecoder.decode(new byte[]{},
            new byte[]{});

    public static final String fallbackKeyName = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String sampleRateKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String minIntervalKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Lấy instance của AppRemoteConfig (Singleton)
     */
    public static AppRemoteConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (AppRemoteConfig.class) {
                if (instance == null) {
                    instance = new AppRemoteConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public AppRemoteConfig(Context context) {
        this.context = context;
    }

    /**
     * Luôn trả về false
     */
    public boolean isTestMode() {
        return false;
    }

    /**
     * Lấy phiên bản cấu hình
     */
    public String getDefaultVersion() {
        return getStringWithDefault(defaultVersionKey, ConfigState.getDeviceId());
    }

    /**
     * Lấy số lần thử tối đa cho các thao tác
     */
    public int getMaxAttempts() {
        long result = this.getLong(maxAttemptsKey, 3);
        return (int)(result < 0 ? 3 : result);
    }

    /**
     * Lấy khóa API
     */
    public String getApiKey() {
        return getStringWithDefault(apiKeyName, "");
    }

    /**
     * Lấy thời gian hết hạn cache (mili giây)
     */
    public long getCacheExpiryMillis() {
        return this.getLong(cacheExpiryKey, 86400) * 1000;
    }

    /**
     * Lấy số lần thử lại
     */
    public long getRetryCount() {
        return this.getLong(retryCountKey, 2);
    }

    /**
     * Lấy giá trị theo key
     */
    public String getValueFor(String keyName) {
        if (keyName == null || keyName.isEmpty()) {
            return this.getString(fallbackKeyName);
        }
        return this.getString(keyName);
    }

    /**
     * Lấy khoảng cách tối thiểu giữa các lần gọi
     */
    public long getMinInterval() {
        return this.getLong(minIntervalKey, 1);
    }
}
