package core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.component.cornerstone.AppHolder;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;


import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import ads.AdRequest2;
import ads.util.ThreadPools;
import app.util6.ReflectiveInstantiator;
import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.server.AdSource;
import java.util.UUID;

/**
 * Context holder of the Ceres ad layer: app context, current activity, main-thread runner, the
 * session id, the mediation config and the shared maps of the ad sources.
 */
public class AppContextProvider implements Application.ActivityLifecycleCallbacks {

    private static volatile AppContextProvider instance;
    private static Context context;
    private static volatile AdRequest2 config;

    /** Ad sources by tag, filled as the sources come back from the server. */
    public static final Map sourceMap = new ConcurrentHashMap();
    /** Ad sources by tag that the network initializers read. */
    public static final Map initSourceMap = new ConcurrentHashMap();
    public static final Map<String, Boolean> initSuccessMap = new ConcurrentHashMap<>();
    public static final Map<String, Boolean> initGoingMap = new ConcurrentHashMap<>();
    public static final List<String> enabledSources = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String sessionId = UUID.randomUUID().toString();
    private volatile WeakReference<Activity> currentActivity;
    private volatile boolean registered;

    public static synchronized AppContextProvider getInstance() {
        if (instance == null) {
            instance = new AppContextProvider();
        }
        return instance;
    }

    public static Context getAppContext() {
        return context != null ? context : AppHolder.application;
    }

    public static Context getContext() {
        return getAppContext();
    }

    public static Context getApplicationContext() {
        return getAppContext();
    }

    /** The mediation config, set through reportEvent by MediationManager. */
    public static AdRequest2 getConfig() {
        return config;
    }

    public static AdRequest2 getAdRequest() {
        return config;
    }

    public static void reportEvent(AdRequest2 request) {
        config = request;
    }

    public static void setEnabledSources(List<String> sources) {
        enabledSources.clear();
        if (sources != null) {
            enabledSources.addAll(sources);
        }
    }

    public static Executor getTaskExecutor() {
        return ThreadPools.backgroundExecutor;
    }

    public static Executor getMainExecutor() {
        return command -> getInstance().runOnMainThread(command);
    }

    public static AppContextProvider getConfigSource() {
        return getInstance();
    }

    /** The report sampling config (remote "vega_r_cfg"), "" when it cannot be read. */
    public String getReportConfig() {
        try {
            return FirebaseRemoteConfig.getInstance().getString("vega_r_cfg");
        } catch (Exception e) {
            return "";
        }
    }

    /** Keeps the application context and follows the activities from here on. */
    public void setContext(Context ctx) {
        if (ctx == null) {
            return;
        }
        context = ctx.getApplicationContext();
        if (!registered && context instanceof Application) {
            registered = true;
            ((Application) context).registerActivityLifecycleCallbacks(this);
        }
        if (ctx instanceof Activity) {
            currentActivity = new WeakReference<>((Activity) ctx);
        }
    }

    public Activity getCurrentActivity() {
        WeakReference<Activity> ref = currentActivity;
        return ref == null ? null : ref.get();
    }

    public Context getCurrentContext() {
        return getCurrentActivity();
    }

    public Context getActivityContext() {
        return getCurrentActivity();
    }

    public Context getActivity() {
        return getCurrentActivity();
    }

    public String getSessionId() {
        return sessionId;
    }

    /** The full-screen host of the Ceres layer's interstitials (app.ads4.SplashAdScreen). */
    public Class getAdActivityClass() {
        try {
            return Class.forName("com.jaldera.tagent.CrystalsSplintActivity");
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Keeps the context, starts the networks of the sources known so far (initNetworks) and reports the
     * source layer ready; the sources themselves come through ad.config.BidRequestManager.loadSources.
     */
    public void initSources(Context ctx, NetworkInitializer.InitListener listener) {
        setContext(ctx);
        initNetworks(ctx, new ArrayList<>(initSourceMap.values()));
        if (listener != null) {
            listener.initSuccess();
        }
    }

    /** Starts each source's network SDK through its init manager, found by the source tag in core.StringEncoder. */
    public static void initNetworks(Context ctx, List sources) {
        for (Object item : sources) {
            AdSource source = (AdSource) item;
            NetworkInitializer initializer = ReflectiveInstantiator.instantiateSourceQuietly(StringEncoder.encode(source.getSourceTag()));
            if (initializer != null) {
                initSourceMap.put(source.getSourceTag(), source);
                initializer.initSDK(ctx, source, null);
            }
        }
    }

    /** Always posted to the main thread. */
    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void postTask(Runnable runnable) {
        post(runnable);
    }

    /** Runs at once on the main thread, otherwise posts there. */
    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public void runOnUiThread(Runnable runnable) {
        runOnMainThread(runnable);
    }

    public void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (getCurrentActivity() == activity) {
            currentActivity = null;
        }
    }
}
