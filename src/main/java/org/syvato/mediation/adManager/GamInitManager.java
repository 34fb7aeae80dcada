/*
 * Initializes the Google Mobile Ads SDK through a lazily created singleton and tells callers when
 * it is ready. initSDK stores the caller's listener and answers at once if initialization has
 * already succeeded. Otherwise it marks initialization as running and calls initInternal, which
 * logs the start and posts MobileAds.initialize to the main thread. On completion, the callback
 * records success, logs the cost, applies the mute setting and notifies the stored listener. Only
 * one listener is held, so a later caller replaces one that is still waiting.
 */
package org.syvato.mediation.adManager;

import android.content.Context;
import android.os.SystemClock;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import org.syvato.mediation.mediation.basic.SdkContext;
import org.syvato.mediation.mediation.basic.api.MediationAdapter;
import org.syvato.mediation.mediation.basic.cloud.UnitStrategyConfig;
import org.syvato.mediation.mediation.basic.log.AdLogManager;

/**
 * <pre>
 *     desc   :GAM广告初始化管理类
 * </pre>
 */

public final class GamInitManager extends MediationAdapter {

    private static final String TAG = "Luna.GamInitManager";

    private static GamInitManager instance;
    /**
     * The single pending listener; it is cleared after being notified, so it hears about success
     * only once.
     */
    private InitCallback2 mInitListener;
    private boolean sInitGoing;
    private boolean sInitSuccess;

    private GamInitManager() {

    }

    public static synchronized GamInitManager getInstance() {
        if (null == instance) {
            instance = new GamInitManager();
        }
        return instance;
    }

    @Override
    public void checkInit(InitCallback2 listener) {
        if (null != listener) {
            if (sInitSuccess) {
                listener.initSuccess();
            } else if (!sInitGoing) {
                listener.initFail("init error");
            }
        }
    }

    private void initInternal(final Context context, final InitCallback2 listener) {
        SdkContext.getInstance().setMediationInitTime(SystemClock.elapsedRealtime());
        final long initStartTime = SystemClock.elapsedRealtime();
        AdLogManager.getInstance().initAdSDK(SdkContext.getInstance().getSessionId(),
                GamConst.SDK_NAME,
                SdkContext.getInstance().getInitDuration(),
                initStartTime - SdkContext.getInstance().getMediationInitTime());
        SdkContext.getInstance().runOnMain(() -> MobileAds.initialize(context, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                        // Success is recorded whatever the per-adapter statuses in
                        // initializationStatus say.
                        sInitGoing = false;
                        sInitSuccess = true;
                        final long cost = SystemClock.elapsedRealtime() - initStartTime;
                        AdLogManager.getInstance().initAdSDKSuc(SdkContext.getInstance().getSessionId(),
                                GamConst.SDK_NAME,
                                cost,
                                SdkContext.getInstance().getInitDuration() + cost);
                        // Muting is applied after initialization, using the current strategy
                        // configuration.
                        MobileAds.setAppMuted(UnitStrategyConfig.getInstance().getMuteEnable());
                        if (null != mInitListener) {
                            mInitListener.initSuccess();
                            mInitListener = null;
                        }
                    }
                }
        ));
    }

    @Override
    public String getMediationName() {
        return GamConst.MEDIATION_NAME;
    }

    @Override
    public String getMediationSDKClass() {
        return GamConst.MEDIATION_SDK_CLASS;
    }

    @Override
    public String getMediationVersion() {
        return GamConst.getMediationVersion();
    }

    @Override
    public void initSDK(Context context, InitCallback2 listener) {
        if (null != listener) {
            mInitListener = listener;
        }
        if (sInitSuccess) {
            if (null != mInitListener) {
                mInitListener.initSuccess();
                mInitListener = null;
            }
            return;
        }
        if (sInitGoing) {
            checkInit(mInitListener);
            return;
        }
        sInitGoing = true;
        MobileAds.setRequestConfiguration( new RequestConfiguration.Builder().build());
        initInternal(context, listener);
    }
}
