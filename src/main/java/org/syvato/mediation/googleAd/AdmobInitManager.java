/*
 * Singleton that initialises the Google Mobile Ads SDK at most once per process and logs the
 * outcome. initSDK first stops for the fixed application id that the toast calls a test id when
 * the install source matches. It then uses sLock with the sInitGoing and sInitSuccess flags so
 * that a single initialisation runs. initInternal logs timing and calls MobileAds.initialize
 * through runOnMain, and that callback decides success. The ad adapters call doInit before each
 * load.
 */
package org.syvato.mediation.googleAd;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;

import java.util.Map;

import app.core.AppContext;
import org.syvato.mediation.mediation.basic.SdkContext;
import org.syvato.mediation.mediation.basic.api.MediationAdapter;
import org.syvato.mediation.mediation.basic.cloud.UnitStrategyConfig;
import org.syvato.mediation.mediation.basic.log.AdLogManager;

/**
 * Admob渠道初始化管理类
 */
public final class AdmobInitManager extends MediationAdapter {

    private static final String TAG = "Luna.AdmobInitManager";
    private static AdmobInitManager instance;

    /**
     * Static volatile flags shared by every caller; doInit reads them without the lock, while
     * initSDK checks and sets them under sLock.
     */
    private static volatile boolean sInitGoing;
    private static volatile boolean sInitSuccess;

    private final Object sLock = new Object();

    private AdmobInitManager() {
    }

    /**
     * Synchronized lazy creation, so concurrent first callers get the same instance and therefore
     * the same sLock.
     */
    public static synchronized AdmobInitManager getInstance() {
        if (instance == null) {
            instance = new AdmobInitManager();
        }
        return instance;
    }

    @Override
    public String getMediationName() {
        return AdmobConstants.MEDIATION_NAME;
    }

    @Override
    public String getMediationSDKClass() {
        return AdmobConstants.MEDIATION_SDK_CLASS;
    }

    @Override
    public String getMediationVersion() {
        return AdmobConstants.getMediationVersion();
    }

    @Override
    public void initSDK(Context context, InitCallback2 initCallback) {
        String meta = getMetaData(context, "com.google.android.gms.ads.APPLICATION_ID");
        if ("ca-app-pub-3940256099942544~3347511713".equals(meta)) {
            // The block applies only when the install source contains packageinstaller or
            // filemanager, or equals pc; it returns before any flag changes, so each later call
            // repeats the check.
            if (!TextUtils.isEmpty(AppContext.getInstallSource()) &&
                    (AppContext.getInstallSource().contains("packageinstaller") || AppContext.getInstallSource().contains("filemanager") || "pc".equals(AppContext.getInstallSource()))) {
                SdkContext.getInstance().runOnMain(() -> Toast.makeText(context, "admob APPLICATION_ID is test id", Toast.LENGTH_LONG).show());
                return;
            }
        }

        // Holding the lock makes the check-and-set atomic, so a second concurrent caller sees
        // sInitGoing and does not start another initialisation.
        synchronized (sLock) {
            if (sInitSuccess) {
                if (initCallback != null) {
                    initCallback.initSuccess();
                }
                return;
            }
            // While an initialisation is in progress, extra callers get initFail at once through
            // checkInit instead of waiting for the result.
            if (sInitGoing) {
                checkInit(initCallback);
                return;
            }
            sInitGoing = true;
        }

        RequestConfiguration.Builder builder = new RequestConfiguration.Builder();

        MobileAds.setRequestConfiguration(builder.build());
        initInternal(context, initCallback);
    }

    @Override
    public void checkInit(InitCallback2 initCallback) {
        if (initCallback != null) {
            initCallback.initFail("init error");
        }
    }

    private void initInternal(Context context, InitCallback2 initCallback) {
        SdkContext.getInstance().setMediationInitTime(SystemClock.elapsedRealtime());

        // Holds a start timestamp, not a span; the completion callback subtracts it to get cost.
        final long duration = SystemClock.elapsedRealtime();

        AdLogManager.getInstance().initAdSDK(SdkContext.getInstance().getSessionId(), getMediationName(),
                SdkContext.getInstance().getInitDuration(),
                duration - SdkContext.getInstance().getMediationInitTime());

        SdkContext.getInstance().runOnMain(() ->
                MobileAds.initialize(context, initializationStatus -> {
            // Cleared before the result is examined, so after a failure doInit may start a fresh
            // attempt.
            sInitGoing = false;
            // 任一适配器就绪即视为初始化成功
            boolean isSuc = false;
            Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
            for (String adapterClass : statusMap.keySet()) {
                AdapterStatus status = statusMap.get(adapterClass);
                if (status != null && status.getInitializationState() == AdapterStatus.State.READY) {
                    isSuc = true;
                    break;
                }
            }

            // cost is the SDK initialisation time; on success the logged total adds the stored SDK
            // init duration, and on failure -1 is logged instead.
            long cost = SystemClock.elapsedRealtime() - duration;
            if (isSuc) {
                AdLogManager.getInstance().initAdSDKSuc(SdkContext.getInstance().getSessionId(), getMediationName(),
                        cost, cost + SdkContext.getInstance().getInitDuration());

                // Muting is applied from UnitStrategyConfig only once initialisation has
                // succeeded.
                MobileAds.setAppMuted(UnitStrategyConfig.getInstance().getAdmobMuteEnable());
                sInitSuccess = true;

                if (initCallback != null) {
                    initCallback.initSuccess();
                }
                SdkContext.getInstance().notifyInitSuccess();
            } else {
                checkInit(initCallback);
                AdLogManager.getInstance().initAdSDKSuc(SdkContext.getInstance().getSessionId(), getMediationName(),
                        cost, -1);
            }
        }));
    }


    /**
     * A lock-free pre-check; initSDK repeats it under the lock, and no callback is passed, so
     * callers do not wait for the result.
     */
    public void doInit() {
        if (!sInitGoing && !sInitSuccess) {
            initSDK(SdkContext.getContext(), null);
        }
    }
}
