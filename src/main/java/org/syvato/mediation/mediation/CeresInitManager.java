/*
 * Starts the mediation SDK at most once at a time and records the outcome in two static flags,
 * sInitGoing and sInitSuccess, which the ad adapters read before they load. initSDK claims the
 * start under a lock, and the caller that wins goes on to initInternal. initInternal reports a
 * request event, logs timing and posts MediationManager.init to the main thread. The init listener
 * clears sInitGoing, sets or clears sInitSuccess and passes the result to the winner's callback. A
 * caller that arrives while a start is still running gets an immediate failure through checkInit.
 */
package org.syvato.mediation.mediation;

import android.content.Context;
import android.os.SystemClock;

import ads.AdRequest2;
import core.AppContextProvider;
import app.mediation.InitListener;
import app.mediation.MediationManager;

import org.syvato.mediation.mediation.basic.SdkContext;
import org.syvato.mediation.mediation.basic.api.MediationAdapter;
import org.syvato.mediation.mediation.basic.cloud.BasicPropConfig;
import org.syvato.mediation.mediation.basic.cloud.UnitStrategyConfig;
import org.syvato.mediation.mediation.basic.log.AdLogManager;

/**
 * 对应Mediation的VideoInit 管理类
 */
public final class CeresInitManager extends MediationAdapter {
    private final static String TAG = "Luna.CeresInitManager";
    // 是否初始化正在进行中
    private static volatile boolean sInitGoing;
    // 初始化成功标识，这里用的是volatile加锁使用
    public static volatile boolean sInitSuccess;
    // 当前对象
    private static CeresInitManager instance;
    // 加锁使用
    private final Object sLock = new Object();

    /**
     * 获取当前单例对象
     *
     * @return CeresInitManager单例对象
     */
    public synchronized static CeresInitManager getInstance() {
        // getInstance is synchronized, so the null check and the construction run under the class
        // lock and only one instance is ever created.
        if (instance == null) {
            instance = new CeresInitManager();
        }
        return instance;
    }

    /**
     * 私有构造，不允许外部直接创建
     */
    private CeresInitManager() {
    }

    /**
     * 触发初始化mediation广告sdk方法
     */
    public void doInit() {
        // 初始化已经在进行中或者初始化已经成功
        if (sInitGoing || sInitSuccess) {
            // Returning here makes doInit do nothing while a start is pending or after success;
            // unlike initSDK, it has no callback to notify.
            return;
        }
        // 走初始化SDK过程
        initSDK(SdkContext.getContext(), null);
    }

    /**
     * InitSDK mediation广告sdk初始化方法
     *
     * @param context  上下文
     * @param callback 初始化回调，可以为null
     */
    @Override
    public void initSDK(final Context context, InitCallback2 callback) {
        // The flag checks and the setting of sInitGoing happen together under sLock, so two
        // threads cannot both get past them and start the SDK twice; the work in initInternal runs
        // after the lock is released.
        synchronized (sLock) {
            // 已经初始化成功
            if (sInitSuccess) {
                // 如果需要初始化回调在初始化成功的时候需要成功回调
                if (callback != null) {
                    callback.initSuccess();
                }
                return;
            }
            // 正在初始化中
            if (sInitGoing) {
                // 回调初始化失败
                checkInit(callback);
                // A second caller during a running start does not wait for it: checkInit reports
                // failure at once, even though the running start may still succeed later.
                return;
            }
            // 设置初始化进行中
            sInitGoing = true;
        }

        // Only the caller that set sInitGoing reaches this point, so only its callback hears the
        // final result.
        initInternal(context, callback);
    }

    @Override
    public void checkInit(InitCallback2 callback) {
        // A null callback is allowed, as passed by doInit and by the adapters' retry path, and
        // then nothing is reported.
        if (callback != null) {
            callback.initFail("init error");
        }
    }

    /**
     * access for getting a mediation sdk version
     * 获取mediation版本号
     *
     * @return 用户广告网络后台统计的 mediation sdk 版本号
     */
    @Override
    public String getMediationVersion() {
        return CeresConstants.getMediationVersion();
    }

    /**
     * 返回Mediation名称
     *
     * @return Mediation名称
     */
    @Override
    public String getMediationName() {
        return CeresConstants.MEDIATION_NAME;
    }

    /**
     * mediation类名
     *
     * @return mediation类名
     */
    @Override
    public String getMediationSDKClass() {
        return CeresConstants.MEDIATION_SDK_CLASS;
    }

    private void initInternal(final Context context, final InitCallback2 callback) {
        // The server URL is supplied lazily through the provider, the session id comes from the
        // unit strategy config, and caching starts off.
        AdRequest2.AdRequestBuilder builder = new AdRequest2.AdRequestBuilder().setListener(new AdRequest2.ServerUrlProvider() {
            @Override
            public String getServerUrl() {
                return BasicPropConfig.getInstance().getServerUrl();
            }
        }).setSessionId(UnitStrategyConfig.getInstance().getMediationReportCfg()).setCacheEnabled(false);

        if (AppContextProvider.getAdRequest() != null) {
            AdRequest2 adRequest2 = AppContextProvider.getAdRequest();
            // When the app has registered an AdRequest2, its test mode, ids, debug flag, cache
            // setting, app id and device model are copied onto the builder, overriding the
            // cacheEnabled false set above.
            builder.setTestMode(adRequest2.isTestMode()).setPlacementId(adRequest2.getPlacementId()).setUnitId(adRequest2.getUnitId()).setDebug(adRequest2.isDebug()).setCacheEnabled(adRequest2.isCacheEnabled()).setAppId(adRequest2.getAppId()).setDeviceModel(adRequest2.getDeviceModel());
        }

        MediationManager.getInstance().reportEvent(builder.build());

        SdkContext.getInstance().setMediationInitTime(SystemClock.elapsedRealtime());

        // elapsedRealtime is captured here as the start mark, and both listener outcomes measure
        // their step time from it.
        final long elapsedRealtime = SystemClock.elapsedRealtime();
        AdLogManager.getInstance().initAdSDK(SdkContext.getInstance().getSessionId(), getMediationName(), SdkContext.getInstance().getInitDuration(), elapsedRealtime - SdkContext.getInstance().getMediationInitTime());
        SdkContext.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                // Init prefers the current top activity as its context and falls back to the
                // context held by SdkContext when no activity is tracked.
                Context initContext = SdkContext.getInstance().getTopActivity() == null ? SdkContext.getContext() : SdkContext.getInstance().getTopActivity();
                MediationManager.getInstance().init(initContext, new InitListener() {
                    @Override
                    public void onSuccess() {
                        sInitGoing = false;
                        long currTime = SystemClock.elapsedRealtime();
                        // Example: if elapsedRealtime was 1000 ms and success arrives at 1350 ms,
                        // the log gets 350 as this step's time and getInitDuration() plus 350 as
                        // the total.
                        AdLogManager.getInstance().initAdSDKSuc(SdkContext.getInstance().getSessionId(), getMediationName(), currTime - elapsedRealtime, SdkContext.getInstance().getInitDuration() + (currTime - elapsedRealtime));

                        // 设置初始化状态为成功
                        sInitSuccess = true;
                        // 外面需要初始化回调的话在初始化成功的时候进行成功回调
                        if (callback != null) {
                            // sInitSuccess is set before the callback and notifyInitSuccess run,
                            // so any code they trigger already sees the SDK as ready.
                            callback.initSuccess();
                        }
                        SdkContext.getInstance().notifyInitSuccess();
                    }

                    @Override
                    public void onFail(String error) {
                        // On failure the callback passed to initSDK receives the error. A total of -1
                        // marks the failure in the same log call.
                        sInitGoing = false;
                        sInitSuccess = false;
                        long currTime = SystemClock.elapsedRealtime();
                        // Both flags are now false, so the next initSDK or doInit call starts a
                        // fresh attempt.
                        AdLogManager.getInstance().initAdSDKSuc(SdkContext.getInstance().getSessionId(), getMediationName(), currTime - elapsedRealtime, -1);
                        if (callback != null) {
                            callback.initFail(error);
                        }
                    }
                }, UnitStrategyConfig.getInstance().getInitUnitIds());
            }
        });

    }
}
