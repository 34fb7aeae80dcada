/*
 * Describes one ad request. A fluent builder collects app, unit, placement and session ids, flags
 * and a server URL provider, and build wraps that builder in an AdRequest2. The request keeps a
 * reference to the builder instead of copying its fields, so setter calls made after build still
 * change what the getters return. The getters read through the builder's static accessors.
 */
package ads;

import android.os.Build;
import android.text.TextUtils;

public class AdRequest2 {
    public final AdRequestBuilder config;

    public AdRequest2(AdRequestBuilder builder) {
        // Stores the builder instance itself, so every request built from one builder sees the
        // same values.
        this.config = builder;
    }

    public String getServerUrl2() {
        // Asks the provider for the URL on every call. With no provider set, the call throws
        // NullPointerException.
        return AdRequestBuilder.getListener(this.config).getServerUrl();
    }

    public interface ServerUrlProvider {
        String getServerUrl();
    }

    public String getPlacementId() {
        return AdRequestBuilder.getPlacementId(this.config);
    }

    public String getUnitId() {
        return AdRequestBuilder.getUnitId(this.config);
    }

    public String getSessionId() {
        // A null or empty session id becomes "". The other string getters do not do this and
        // return null when unset.
        return TextUtils.isEmpty(AdRequestBuilder.getSessionId(this.config)) ? "" : AdRequestBuilder.getSessionId(this.config);
    }

    public String getAppId() {
        return AdRequestBuilder.getAppId(this.config);
    }

    public String getDeviceModel() {
        return AdRequestBuilder.getDeviceModel(this.config);
    }

    public boolean isDebug() {
        return AdRequestBuilder.isDebug(this.config);
    }

    public boolean isTestMode() {
        return AdRequestBuilder.isTestMode(this.config);
    }

    public boolean isCacheEnabled() {
        return AdRequestBuilder.isCacheEnabled(this.config);
    }

    /** The config carries no fake IPs, test position or COPPA flag: nothing sets them. */
    public String getFakeEip() {
        return "";
    }

    public String getFakeIp() {
        return "";
    }

    public String getTestPosId() {
        return "";
    }

    public boolean isCoppa() {
        return false;
    }

    /**
     * The values are exposed both as public fields and through static accessors. The boolean flags
     * default to false and the strings to null until set.
     */
    public static final class AdRequestBuilder {
        public boolean debug;

        public boolean cacheEnabled;

        public String appId;

        public String unitId;

        public String placementId;

        public String sessionId;

        public ServerUrlProvider listener;

        public boolean testMode;

        /**
         * Defaults to the platform's device model, read when the builder is created.
         * setDeviceModel overrides it and accepts null.
         */
        public String deviceModel = Build.MODEL;

        public static boolean isDebug(AdRequestBuilder builder) {
            return builder.debug;
        }

        public static boolean isCacheEnabled(AdRequestBuilder builder) {
            return builder.cacheEnabled;
        }

        public static String getAppId(AdRequestBuilder builder) {
            return builder.appId;
        }

        public static String getUnitId(AdRequestBuilder builder) {
            return builder.unitId;
        }

        public static String getPlacementId(AdRequestBuilder builder) {
            return builder.placementId;
        }

        public static String getSessionId(AdRequestBuilder builder) {
            return builder.sessionId;
        }

        public static boolean isTestMode(AdRequestBuilder builder) {
            return builder.testMode;
        }

        public static ServerUrlProvider getListener(AdRequestBuilder builder) {
            return builder.listener;
        }

        public static String getDeviceModel(AdRequestBuilder builder) {
            return builder.deviceModel;
        }

        /**
         * Each call returns a new request backed by this same builder, so two requests built from
         * it never differ in their values.
         */
        public AdRequest2 build() {
            return new AdRequest2(this);
        }

        /**
         * Each setter assigns one field and returns this, so calls chain in any order and the last
         * call to a given setter wins.
         */
        public AdRequestBuilder setTestMode(boolean testMode) {
            this.testMode = testMode;
            return this;
        }

        public AdRequestBuilder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public AdRequestBuilder setUnitId(String unitId) {
            this.unitId = unitId;
            return this;
        }

        public AdRequestBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public AdRequestBuilder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public AdRequestBuilder setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        public AdRequestBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public AdRequestBuilder setListener(ServerUrlProvider listener) {
            this.listener = listener;
            return this;
        }

        public AdRequestBuilder setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
            return this;
        }
    }
}
