/*
 * Coordinates SDK initialization per network source, sharing the in-progress and success flags
 * across instances through AppContextProvider's maps keyed by getSourceTag and guarded by one
 * static lock. initSDK reports success at once when the SDK is already up, queues the listener
 * while another init runs, or marks init as going, queues the listener, starts tracking and calls
 * initializeSdk. The subclass must then call notifySdkInitCompleted, which records and reports the
 * result, clears the going flag and releases every queued listener. Bidding tokens are fetched
 * separately on the app task executor.
 */
package org.syvato.mediation.common.baseApi.source;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.syvato.mediation.common.server.AdSource;

import core.AppContextProvider;
import app.ads3.AdEventReporter;
import app.ads3.AdRecord;

public abstract class NetworkInitializer {
    private static final String TAG = "Ceres.InitNetwork";
    /**
     * Static, so bookkeeping for every network subclass is serialized on the same monitor.
     */
    private static final Object sLock = new Object();

    protected volatile AdSource mInitSource;

    /**
     * Holds listeners waiting for the current init; it is only emptied by notifySdkInitCompleted.
     */
    private final List<InitListener> mDelayedInitListeners = Collections.synchronizedList(new ArrayList<>());

    private volatile boolean mInitGoing = false;
    private volatile boolean mInitSuccess = false;



    /**
     * Created by startInitTracking, so reportInitState must only run after startInitTracking.
     */
    AdRecord trackerInfo;

    public final void reportInitState(boolean success) {
        trackerInfo.setInitState(success?AdRecord.InitState.INIT_STATE_SUC.value:AdRecord.InitState.INIT_STATE_FAIL.value);
        AdEventReporter.getInstance().reportInitAdSDKResult(trackerInfo);
    }

    public final void startInitTracking() {
        trackerInfo = new AdRecord();
        trackerInfo.setStartTime(System.currentTimeMillis());
        trackerInfo.setSourceId(getSourceId());
        trackerInfo.setSourceName(getNetworkName());
        // The init key is recorded only when a source was supplied to initSDK.
        if(mInitSource != null) {
            trackerInfo.setInitMainKey(mInitSource.getSourceAppId());
        }
        trackerInfo.setAdapterVersion(getNetworkVersion());
        AdEventReporter.getInstance().reportInitAdSDK(trackerInfo);
    }

    public String getAdapterVersion() {
        return "";
    }

    public void getBiddingToken(TokenCallback listener) {
        // getToken runs on the task executor thread; the default getToken does nothing, so the
        // callback only fires when a subclass overrides it.
        AppContextProvider.getTaskExecutor().execute(new Runnable() {
            @Override
            public void run() {
                getToken(listener);
            }
        });
    }

    public String getNetworkSDKClass() {
        return "";
    }

    public String getNetworkVersion() {
        return "";
    }

    public String getSourceId()  {
        AdSource init;
        // Prefers the source stored by initSDK, then the shared map by tag, and returns "" when
        // neither exists.
        if(mInitSource == null) {
            AdSource tmp = (AdSource) AppContextProvider.initSourceMap.get(getSourceTag());
            if(tmp == null) {
                return "";
            } else {
                init = tmp;
            }
        } else {
            init = mInitSource;
        }
        return init.getSourceId();
    }

    public void getToken(final TokenCallback listener) {

    }

    /** 【初始化类Load中调用SDK的初始化】
     * 作用：根据运行时条件进行SDK的初始化，确保SDK初始化成功后再进行广告请求；
     */
    public void initIfNeeded(final InitListener listener) {
        // The looked-up source may be null, in which case initSDK keeps any previously stored
        // mInitSource.
        initSDK(AppContextProvider.getContext(), (AdSource) AppContextProvider.initSourceMap.get(getSourceTag()), listener);
    }

    /** 【初始化类Load中调用SDK的初始化】
     * 作用：根据运行时条件进行SDK的初始化，确保SDK初始化成功后再进行广告请求；
     * @param context
     */
    public void initSDK(final Context context, final AdSource init, final InitListener listener) {
        if (init != null) {
            this.mInitSource = init;
        }

        synchronized (sLock) {
            Map<String, Boolean> initMaps = AppContextProvider.initSuccessMap;
            // Flags are refreshed from the shared maps so an init started or finished by another
            // instance with the same tag is seen here.
            if (initMaps.containsKey(getSourceTag())) {
                mInitSuccess = initMaps.get(getSourceTag());
            }

            Map<String, Boolean> initMapGoings = AppContextProvider.initGoingMap;
            if (initMapGoings.containsKey(getSourceTag())) {
                mInitGoing = initMapGoings.get(getSourceTag());
            }

            // Either check counts as success; the listener is then called synchronously while
            // sLock is still held.
            if (checkSdkInitializationStatus(context) || mInitSuccess) {
                mInitSuccess = true;
                AppContextProvider.initSuccessMap.put(getSourceTag(), true);
                if (listener != null) {
                    listener.initSuccess();
                }
            } else {
                if (mInitGoing) {
                    // A null listener can be queued here; notifySdkInitCompleted skips nulls.
                    mDelayedInitListeners.add(listener);
                } else {
                    mInitGoing = true;
                    AppContextProvider.initGoingMap.put(getSourceTag(), true);
                    mDelayedInitListeners.add(listener);
                    startInitTracking();
                    // initializeSdk is called while holding sLock, and listeners queued here are
                    // only released when notifySdkInitCompleted is called.
                    initializeSdk(context, init);
                }
            }
        }

    }

    /** 【初始化类中SDK初始化】
     * 作用：初始化对应的SDK；
     */
    public abstract void initializeSdk(Context context, AdSource initSource);

    /** 【初始化类中SDK初始化后】
     * 作用：通知外界SDK是否初始化成功；
     * @param initSuccess
     */
    public void notifySdkInitCompleted(boolean initSuccess, String errorMsg) {
        // Status is stored and reported before any listener runs, so callbacks already see the
        // final state.
        setInitStatus(initSuccess);

        reportInitState(initSuccess);

        List<InitListener> listeners;
        synchronized (sLock) {
            setInitGoing(false);
            // The queue is copied and cleared under the lock, then callbacks run outside it, so a
            // listener that re-enters initSDK does not run while holding sLock and is not added to
            // the list being iterated.
            listeners = new ArrayList<>(mDelayedInitListeners);
            mDelayedInitListeners.clear();
        }

        for (InitListener listener : listeners) {
            if (listener != null) {
                if (initSuccess) {
                    listener.initSuccess();
                } else {
                    listener.initFail(errorMsg);
                }
            }
        }
    }

    public void setInitGoing(boolean sdkInitGoing) {
        // Updates both the instance flag and the shared map so other instances with the same tag
        // see it.
        mInitGoing = sdkInitGoing;
        AppContextProvider.initGoingMap.put(getSourceTag(), sdkInitGoing);
    }

    /** 【初始化类中SDK初始化前】
     * 作用：检查SDK是否初始化成功，避免重复初始化耗时；
     * @param context
     */
    public abstract boolean checkSdkInitializationStatus(Context context);

    /** 【初始化类中SDK初始化结束后】
     * 作用：记录SDK是否初始化成功；
     * @param initStatus
     */
    public void setInitStatus(boolean initStatus) {
        mInitSuccess = initStatus;
        // Written to the shared map so later initSDK calls for this tag report success without
        // initializing again.
        AppContextProvider.initSuccessMap.put(getSourceTag(), initStatus);
    }

    public abstract String getNetworkName();

    public abstract String getSourceTag();

    public interface TokenCallback {
        void onToken(String token);
    }

    public interface InitListener {
        void initSuccess();

        void initFail(String errorMsg);
    }
}
