/*
 * Builds a tracking configuration from fixed values plus three flags read from the shared
 * RemoteConfig, then hands it to ConfigReader. restart repeats the whole build, so later changes
 * to those remote flags are picked up.
 */
package com.jaldera.basics;

import app.event.EventTracker;
import app.settings.RemoteConfig;
import tracking.ConfigReader;
import tracking.TrackerConfig;

public final class SdkBootstrap {
    public static final SdkBootstrap instance = new SdkBootstrap();

    public final void initSdk() {
        final TrackerConfig builder = new EventTracker();
        builder.appKey = "YOUR_APP_TOKEN";
        builder.timeout = 5.0d;
        builder.debug = false;
        builder.environment = "production";
        final RemoteConfig remoteConfig = RemoteConfig.instance;
        builder.controlAdjustEnabled = remoteConfig.isControlAdjustEnabled();
        builder.vpnSwitchEnabled = remoteConfig.isVpnSwitchEnabled();
        builder.starWantMccBlacks = remoteConfig.getStarWantMccBlacks();
        ConfigReader.initialize(builder);
    }

    /**
     * Rebuilds the whole configuration rather than reusing the earlier one, so the three
     * RemoteConfig values are read again.
     */
    public final void restart() {
        initSdk();
    }
}
