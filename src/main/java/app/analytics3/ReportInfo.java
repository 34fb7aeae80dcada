package app.analytics3;

import java.util.List;

public class ReportInfo {

    // 设置
    public SettingsInfo settings;
    // 应用
    public AppInfo app;
    // 状态
    public StatusInfo status;

    public ReportInfo(SettingsInfo settings, AppInfo app, StatusInfo status) {
        this.settings = settings;
        this.app = app;
        this.status = status;
    }

    public static class StatusInfo {
        public boolean enabled;
        public boolean sampled;

        public int level;

        public StatusInfo(String sdkVersion, boolean enabled, boolean isSampled, int dispatchTestMode) {
            this.enabled = enabled;
            this.sampled = isSampled;
            this.level = dispatchTestMode;
        }
    }

    public static class AppInfo {

        public final String packageName;
        public final String versionName;
        public final int versionCode;
        public final String channel;
        public final String signature;
        // 安装来源
        public final String installer;
        public final long installTime;
        public final long updateTime;
        public final short flags;
        public final List permissions;
        public final String model;
        public final String brand;
        public final String locale;

        public AppInfo(String packageName, String versionName, String signature, String appName,
                       int versionCode, String channel, String apkPath, String installer,
                       long installTime, long updateTime, short flags, List permission,
                       String model, String brand, String locale) {
            this.packageName = packageName;
            this.versionName = versionName;
            this.versionCode = versionCode;
            this.channel = channel;
            this.signature = null;
            this.installer = installer;
            this.installTime = installTime;
            this.updateTime = updateTime;
            this.flags = flags;

            this.permissions = permission;
            this.model = model;
            this.brand = brand;
            this.locale = locale;
        }
    }

    public static class SettingsInfo {
        // IMEI
        public final String imei = null;
        // OAID
        public final String oaid = null;
        public final boolean foregroundProcess;
        public final byte mode;
        public final byte sdkMode;
        // 系统设备唯一ID
        public final String androidId;
        public final String osVersion;
        public final String carrier;
        public final short density;
        public final int screenWidth;
        public final int screenHeight;
        public final boolean rooted;
        public final boolean charging;


        public SettingsInfo(String imei, String oaid, boolean isForegroundProcess, byte mode, byte sdkMode,
                            String androidId, String osVersion, String carrier, long ramSize,
                            short density, int screenWidth, int screenHeight, int batteryLevel,
                            String isEmulator, boolean rooted, boolean charging, long startTime,
                            String brand, String model) {
            this.foregroundProcess = isForegroundProcess;
            this.rooted = rooted;
            this.mode = mode;
            this.sdkMode = sdkMode;
            this.androidId = null;
            this.osVersion = osVersion;
            this.carrier = carrier;
            this.density = density;
            this.screenWidth = screenWidth;
            this.screenHeight = screenHeight;
            this.charging = charging;
        }
    }
}
