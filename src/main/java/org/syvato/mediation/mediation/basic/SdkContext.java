/*
 * Process-wide singleton that holds mediation SDK state: the application context, the current top
 * activity, config, interceptor, init callback and timing values. It also offers helpers that post
 * work to the main thread or to TaskManager. init stores the callback and context and registers
 * activity lifecycle callbacks at most once, so the top activity stays current. When the
 * network-priority flag is set, or the app is past its first launch, init calls doInit. doInit
 * builds the mediation manager from a class name in BasicPropConfig and reports the result through
 * the stored callback. Many fields are static and so are shared process-wide.
 */
package org.syvato.mediation.mediation.basic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.SoftReference;
import java.util.Map;

import nativeinter.NativeInterProvider;
import app.core.AppContext;
import util.CommonSdkUtil;
import util.CustomAdapterFactory;
import app.util6.Prefs;

import org.syvato.mediation.mediation.basic.api.AdConfig2;
import org.syvato.mediation.mediation.basic.api.Interceptor2;
import org.syvato.mediation.mediation.basic.api.MediationAdapter;
import org.syvato.mediation.mediation.basic.api.MediationMarker;
import org.syvato.mediation.mediation.basic.cloud.BasicPropConfig;
import org.syvato.mediation.mediation.basic.cloud.UnitStrategyConfig;
import org.syvato.mediation.mediation.basic.sync.TaskManager;

/**
 * The class SdkContext
 */
public class SdkContext {
    /**
     * Created lazily by the synchronized getInstance, so only one instance exists per process.
     */
    @SuppressLint({"StaticFieldLeak"})
    private static volatile SdkContext instance;

    private volatile long initTime;
    private volatile long initDuration;
    private volatile long mediationInitTime;
    private static volatile AdConfig2 configParam;
    private static MediationMarker cacheContainer;
    private static Context mContext;
    private volatile String underTakeH5;
    /**
     * Starts at 0, becomes 1 when initSuccess arrives and -1 on initFail; only 1 stops doInit, so
     * a failed init can be retried.
     */
    private volatile int initState;
    private volatile long unitRequestOverTime;
    private static volatile Interceptor2 interceptor;
    private static MediationAdapter.InitCallback2 initListener;

    /**
     * A soft reference, so the last seen activity can be reclaimed under memory pressure;
     * getTopActivity then returns null.
     */
    private volatile SoftReference<Activity> sActivity;
    private volatile Class nativeInterClass;
    private volatile Class mediationNativeInterClass;
    public static Map<String, Object> nativeViewBinders;
    private final Handler mHandler;
    /**
     * Ensures that init and setContext register the lifecycle callbacks at most once between them.
     */
    private volatile boolean registed;
    private static final String TAG = "Luna.SDKContext";
    private boolean mUserDataConsent = true;

    /**
     * Generated once in the private constructor, so it stays fixed for as long as the singleton
     * lives.
     */
    private final String sessionId;

    public static Context getContext() {
        // Falls back to AppContext when neither init, setContext nor an activity callback has
        // stored a context yet.
        return mContext == null ? AppContext.getAppContext() : mContext;
    }

    public static synchronized SdkContext getInstance() {
        if (instance == null) {
            instance = new SdkContext();
        }
        return instance;
    }

    public static void setCacheContainer(MediationMarker mediationMarker) {
        cacheContainer = mediationMarker;
    }

    private SdkContext() {
        this.mHandler = new Handler(Looper.getMainLooper());
        this.sessionId = CommonSdkUtil.createSessionId();
    }

    /**
     * Created, started and resumed events all record the activity as top, while pause, stop and
     * destroy leave it in place. getTopActivity can therefore return an activity that is no longer
     * visible until its soft reference is cleared.
     */
    public final Application.ActivityLifecycleCallbacks activityLifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
                    setTopActivity(activity);
                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {
                    setTopActivity(activity);
                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                    setTopActivity(activity);
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {

                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {

                }
            };

    private void setTopActivity(Activity activity) {
        this.sActivity = new SoftReference<>(activity);
        // The activity supplies mContext only when no context is stored yet, so it never replaces
        // one set earlier.
        if (mContext == null) {
            mContext = activity.getApplicationContext();
        }
    }

    /**
     * A non-null config always replaces the stored one; null builds a default only when nothing is
     * stored, so it keeps an earlier config.
     */
    public void addConfigParam(AdConfig2 adConfig2) {
        if (adConfig2 != null) {
            configParam = adConfig2;
        } else if (configParam == null) {
            configParam = new AdConfig2.Builder().build();
        }
    }

    public void doInit() {
        // initState changes only inside the callback, so every call made before the callback
        // arrives reaches initSDK again.
        if (this.initState == 1) {
            return;
        }
        MediationAdapter createMediationManager =
                CustomAdapterFactory.createMediationManager(BasicPropConfig.getInstance().getRequestMediationManagerClassName());
        // If the factory returns null, no callback fires and initState keeps its old value.
        if (createMediationManager != null) {
            createMediationManager.initSDK(mContext, new MediationAdapter.InitCallback2() {
                @Override
                public void initSuccess() {
                    // The listener runs before initState becomes 1, so code called from
                    // initSuccess still sees the previous state.
                    notifyInitSuccess();
                    initState = 1;
                }

                @Override
                public void initFail(String str) {
                    MediationAdapter.InitCallback2 initCallback2 = initListener;
                    if (initCallback2 != null) {
                        initCallback2.initFail(str);
                    }
                    initState = -1;
                }
            });
        }
    }

    public AdConfig2 getConfigParam() {
        return configParam;
    }

    public long getInitDuration() {
        return this.initDuration;
    }

    public long getInitTime() {
        return this.initTime;
    }

    public Interceptor2 getInterceptor() {
        return interceptor;
    }

    public long getMediationInitTime() {
        return this.mediationInitTime;
    }

    public String getMediationName() {
        return BasicPropConfig.getInstance().getRequestMediationName();
    }

    public Class getMediationNativeInterClass() {
        return this.mediationNativeInterClass;
    }

    public Class getNativeInterClass() {
        try {
            // The provider's class takes precedence; the class from setNativeInterClass is used
            // only when the provider returns null, and any exception gives null.
            return NativeInterProvider.getInstance().getNativeInterClass() == null ?
                    this.nativeInterClass : NativeInterProvider.getInstance().getNativeInterClass();
        } catch (Exception e) {
        }
        return null;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public synchronized Activity getTopActivity() {
        return this.sActivity != null ? this.sActivity.get() : null;
    }

    public String getUnderTakeH5() {
        return this.underTakeH5;
    }

    public Long getUnitRequestOverTime() {
        return UnitStrategyConfig.getInstance().getUnitRequestOverTime();
    }

    /**
     * A null callback keeps the one stored earlier, so a later init(context, null) still reports
     * to the first listener.
     */
    public synchronized void init(Context context, MediationAdapter.InitCallback2 initCallback2) {
        if (initCallback2 != null) {
            initListener = initCallback2;
        }
        // With a null context only initFail fires, and only if a listener is stored; no other
        // state changes.
        if (context == null) {
            MediationAdapter.InitCallback2 initCallback22 = initListener;
            if (initCallback22 != null) {
                initCallback22.initFail("context is null");
                return;
            }
            return;
        }
        // Unlike setTopActivity and setContext, this always overwrites the stored context with the
        // application context.
        mContext = context.getApplicationContext();
        if (!this.registed) {
            this.registed = true;
            // Only an Activity or Application can register the callbacks; any other context type
            // still sets registed, so a later call with an activity will not register them.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                setTopActivity(activity);
                activity.getApplication().registerActivityLifecycleCallbacks(this.activityLifecycleCallbacks);
            } else if (context instanceof Application) {
                ((Application) context).registerActivityLifecycleCallbacks(this.activityLifecycleCallbacks);
            }
        }
        // doInit runs at once when noNetworkPrior is true or the "first_in" preference is false.
        // On a first launch with the flag off, init itself does not start the mediation SDK.
        if (BasicPropConfig.getInstance().noNetworkPrior() || !Prefs.getBoolean("first_in", true)) {
            doInit();
        }
    }

    public boolean isUserDataConsent() {
        return this.mUserDataConsent;
    }

    public void notifyInitSuccess() {
        MediationAdapter.InitCallback2 initCallback2 = initListener;
        if (initCallback2 != null) {
            initCallback2.initSuccess();
        }
    }

    public void removeOnMain(Runnable runnable) {
        this.mHandler.removeCallbacks(runnable);
    }

    public void runOnMain(Runnable runnable) {
        // Runs synchronously when already on the main thread; otherwise it posts to the handler
        // and the caller does not wait.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            this.mHandler.post(runnable);
        }
    }

    public void runOnMainDelay(Runnable runnable, long j) {
        // Always posts, even from the main thread, so passing the same Runnable to removeOnMain
        // can cancel it before it runs.
        this.mHandler.postDelayed(runnable, j);
    }

    public void runOnThread(Runnable runnable) {
        TaskManager.getInstance().runNormal(runnable);
    }

    public void runOnThreadDelay(Runnable runnable, long j) {
        TaskManager.getInstance().runNormalDelay(runnable, j);
    }

    public void setContext(Context context) {
        // Fills mContext only when none is stored, whereas init always overwrites it.
        if (mContext == null && context != null) {
            mContext = context.getApplicationContext();
        }
        if (!this.registed) {
            this.registed = true;
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                setTopActivity(activity);
                activity.getApplication().registerActivityLifecycleCallbacks(this.activityLifecycleCallbacks);
            } else if (context instanceof Application) {
                ((Application) context).registerActivityLifecycleCallbacks(this.activityLifecycleCallbacks);
            }
        }
    }

    public void setInitTime(long j) {
        this.initTime = j;
    }

    public void setInterceptor(Interceptor2 interceptor2) {
        interceptor = interceptor2;
    }

    public void setMediationInitTime(long j) {
        // Only the first call with a time counts. With initTime 1000 and j 1500, initDuration
        // becomes 500, and later calls are ignored while mediationInitTime is non-zero. Without
        // setInitTime, initTime is 0, so initDuration equals j.
        if (this.mediationInitTime == 0) {
            this.initDuration = j - this.initTime;
            this.mediationInitTime = j;
        }
    }

    public void setMediationNativeInterClass(Class cls) {
        this.mediationNativeInterClass = cls;
    }

    public void setNativeInterClass(Class cls) {
        this.nativeInterClass = cls;
    }

    public void setUnderTakeH5(String str) {
        this.underTakeH5 = str;
    }

    public void setUserDataConsent(boolean z) {
        this.mUserDataConsent = z;
    }
}
