package tracking;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.component.cornerstone.AppHolder;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import logging.LogDispatcher;

/**
 * The in-house tracking SDK: starts Adjust with the app's settings and hands numbered events on
 * to the logger installed in LogDispatcher (Firebase Analytics in the app).
 */
public class ConfigReader {
    /** Listeners for config changes, registered through addListeners. */
    private static final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private static boolean adjustStarted;

    /**
     * Starts Adjust once, unless controlAdjustEnabled is on and the device is behind a VPN (with
     * vpnSwitchEnabled on) or on a network whose country code is in starWantMccBlacks.
     */
    public static synchronized void initialize(TrackerConfig config) {
        if (adjustStarted) {
            return;
        }
        Application application = AppHolder.getApplication();
        if (config.controlAdjustEnabled && (config.vpnSwitchEnabled && isVpnActive(application)
                || isMccBlocked(application, config.starWantMccBlacks))) {
            return;
        }
        AdjustConfig adjustConfig = new AdjustConfig(application, config.appKey, config.environment);
        if (config.debug) {
            adjustConfig.setLogLevel(LogLevel.VERBOSE);
        }
        Adjust.onCreate(adjustConfig);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityResumed(Activity activity) { Adjust.onResume(); }
            @Override public void onActivityPaused(Activity activity) { Adjust.onPause(); }
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            @Override public void onActivityDestroyed(Activity activity) {}
        });
        adjustStarted = true;
    }

    /**
     * Sends one event; the bundle's "name_s" is the event's name.
     */
    public static void logEvent(int eventId, Bundle bundle) {
        LogDispatcher.logEvent(eventId, bundle.getString("name_s"), bundle);
    }

    public static void addListeners(Listener listener, List others) {
        if (listener != null) {
            listeners.add(listener);
        }
        if (others != null) {
            listeners.addAll(others);
        }
    }

    private static boolean isVpnActive(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }

    private static boolean isMccBlocked(Context context, String mccBlacklist) {
        String operator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
        return operator != null && operator.length() >= 3 && mccBlacklist != null
                && Arrays.asList(mccBlacklist.split(",")).contains(operator.substring(0, 3));
    }

    /**
     * Told when config values change: the source and the changed keys.
     */
    public interface Listener {
        void onConfigChanged(String source, Map updatedKeys);
    }
}
