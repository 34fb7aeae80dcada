package app.bootstrap;

import com.component.cornerstone.AppHolder;
import com.component.cornerstone.SdkManager;
import com.jaldera.basics.SdkBootstrap;

/**
 * Configures SDK modules and startup tasks.
 */
public final class AppInitializer {

    /**
     * The single shared instance.
     */
    public static final AppInitializer INSTANCE = new AppInitializer();

    /**
     * Runs the core initialization step.
     */
    public final void initCore() {
        config.ConfigReader.init();
        // Called from MainActivity.onStart: main has started, and the update check ("aca") runs
        // once it is the resumed activity.
        app.update.UpdateManager.isMainStart = true;
        app.update.ActivityGuard.markActivityShown();
        new app.update.BroadcastUpdateCallback(app.update.UpdateManager.instance).sendUpdateBroadcast();
    }

    /**
     * Configures service endpoints, analytics logging and the update dialog.
     */
    public final void initServices() {
        // Endpoints are set first, ahead of the SDK restart and refresh below. The application
        // context comes from AppHolder.
        config.ConfigReader.initEndpoints(
                AppHolder.getApplication(),
                "https://rx.api.example/v2/re",
                "https://plx.api.example/v6/lpe",
                "https://cx.api.example"
        );
        // The in-house analytics SDK (app.analytics3) starts with its endpoints: the upgrade check
        // SdkBootstrap.init reads, its start-up, the referrer retry broadcast, and the activity
        // tracker that reports sessions and screen durations.
        app.analytics3.UpdateState.checkUpgrade();
        app.analytics3.SdkBootstrap.init();
        app.analytics3.AuthReceiver.register(AppHolder.getApplication());
        AppHolder.getApplication().registerActivityLifecycleCallbacks(new app.analytics3.ActivityTracker());
        SdkBootstrap.instance.restart();
        // Routes AnalyticsParams events through FirebaseEventLogger.
        AnalyticsParams.Companion.setEventLogger(new FirebaseEventLogger());
        SdkManager.INSTANCE.requestRefresh();
        app.update.UpdateManager.setDialogConfig(new UpdateDialogConfig());
    }
}
