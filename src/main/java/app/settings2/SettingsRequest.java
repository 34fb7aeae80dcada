/*
 * Holds the app, build and OS identifiers plus the settings version for a settings request. Every
 * field is final, is set once in the constructor and is read directly.
 */
package app.settings2;

import com.google.firebase.crashlytics.internal.common.InstallIdProvider;

/**
 * List of settings to be used when requesting app settings update.
 */
public class SettingsRequest {
    public final String appId;
    public final String buildVersion;
    public final String displayVersion;
    public final String instanceId;
    /**
     * Stored as the provider object, so no install ID is resolved when the request is built.
     */
    public final InstallIdProvider installIdProvider;
    public final String osBuildVersion;
    public final String osDisplayVersion;
    public final String buildId;
    /**
     * The only primitive field; no range check is applied to it.
     */
    public final int settingsVersion;

    /**
     * Several of these parameters are adjacent Strings, so swapping two of them at a call site
     * still compiles but silently puts values in the wrong fields. The argument order must match
     * the parameter list exactly.
     */
    public SettingsRequest(
            String appId,
            String buildVersion,
            String displayVersion,
            String instanceId,
            InstallIdProvider installIdProvider,
            String osBuildVersion,
            String osDisplayVersion,
            String buildId,
            int settingsVersion) {
        this.appId = appId;
        this.buildVersion = buildVersion;
        this.displayVersion = displayVersion;
        this.instanceId = instanceId;
        this.installIdProvider = installIdProvider;
        this.osBuildVersion = osBuildVersion;
        this.osDisplayVersion = osDisplayVersion;
        this.buildId = buildId;
        this.settingsVersion = settingsVersion;
    }
}
