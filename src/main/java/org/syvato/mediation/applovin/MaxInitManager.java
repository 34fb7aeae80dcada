/*
 * Singleton that initialises the AppLovin SDK at most once and sets its global settings. initSDK
 * is the startup path: it passes the configured init unit ids and a callback to initInternal.
 * doInit is the per-load path from the adapters: it starts a plain init with no unit ids if none
 * is running or done. Static volatile flags shared by both paths record whether an init is
 * running, whether a plain init succeeded, and whether a unit-id init succeeded. Before each init,
 * both paths apply the auto-retry strategy and refuse to run in certain processes when the SDK key
 * meta-data is empty. The instance also holds comma lists of ad units that the adapters share.
 */
package org.syvato.mediation.applovin;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;

import java.util.List;

import app.core.AppContext;
import org.syvato.mediation.mediation.basic.SdkContext;
import org.syvato.mediation.mediation.basic.api.MediationAdapter;
import org.syvato.mediation.mediation.basic.cloud.UnitStrategyConfig;
import org.syvato.mediation.mediation.basic.log.AdLogManager;

public final class MaxInitManager extends MediationAdapter {
    private static final String TAG = "Luna.MaxInitManager";
    private static MaxInitManager instance;

    /**
     * Guards only the check-and-set of sInitGoing in doInit and initSDK. The flags themselves are
     * static and volatile.
     */
    private final Object sLock = new Object();
    private volatile static boolean sInitGoing = false;
    private volatile static boolean sInitSuccess = false;
    /**
     * Set only by a successful init that carried unit ids. doInit uses it to skip a second init
     * for a unit that was already covered.
     */
    private volatile static boolean sUnitInitSuccess = false;
    private volatile String lastStrategy;

    /**
     * Comma-separated unit ids that MaxInterstitialAdapter appends to. The list grows across loads
     * for the life of the process. The rewarded list is not written anywhere in the code shown.
     */
    String interDisableAutoCacheUnit = "";
    String rewardDisableAutoCacheUnit = "";

    private MaxInitManager() {

    }

    public synchronized static MaxInitManager getInstance() {
        if (instance == null) {
            instance = new MaxInitManager();
        }
        return instance;
    }

    private void initInternal(final Context context, final List<String> unitIds, final InitCallback2 callback) {
        try {
            AppLovinSdkSettings sdkSettings;
            // The settings and SDK instance use SdkContext's context, while initializeSdk below
            // uses the context passed in.
            Context context2 = SdkContext.getContext();
            sdkSettings = new AppLovinSdkSettings(context2);
            sdkSettings.setVerboseLogging(false);
            sdkSettings.setMuted(UnitStrategyConfig.getInstance().getMuteEnable());

            // An empty list is normalised to null, so the SDK receives either real unit ids or
            // none.
            if (unitIds != null && unitIds.size() > 0) {
                sdkSettings.setInitializationAdUnitIds(unitIds);
            } else {
                sdkSettings.setInitializationAdUnitIds(null);
            }

            AppLovinSdk.getInstance(sdkSettings, context2).setMediationProvider("max");

            SdkContext.getInstance().setMediationInitTime(SystemClock.elapsedRealtime());

            final long initStartTime = SystemClock.elapsedRealtime();
            AdLogManager.getInstance().initAdSDK(SdkContext.getInstance().getSessionId(), getMediationName(), SdkContext.getInstance().getInitDuration(), initStartTime - SdkContext.getInstance().getMediationInitTime());

            // The completion callback sets the success flag that matches the path it came from,
            // clears sInitGoing, and then notifies the caller's callback and SdkContext, in that
            // order.
            AppLovinSdk.initializeSdk(context, appSdkConfig -> {

                final long initEndTime = SystemClock.elapsedRealtime();
                final long initCostTime = initEndTime - initStartTime;
                AdLogManager.getInstance().initAdSDKSuc(SdkContext.getInstance().getSessionId(), getMediationName(), initCostTime, SdkContext.getInstance().getInitDuration() + initCostTime);

                // The same list decides the flag. A unit-id init sets only sUnitInitSuccess, so a
                // later doInit can still run a plain init.
                if (unitIds != null && !unitIds.isEmpty()) {
                    sUnitInitSuccess = true;
                } else {
                    sInitSuccess = true;
                }

                sInitGoing = false;

                if (callback != null) {
                    callback.initSuccess();
                }
                SdkContext.getInstance().notifyInitSuccess();
            });
        } catch (Exception e) {
            // The caller's callback hears the failure.
            if (callback != null) {
                callback.initFail(e.getMessage());
            }
        }
    }

    /**
     * Each bracketed tag found in the strategy string keeps the SDK's auto-retry on for that
     * format. Every format whose tag is absent is added to the disabled list.
     */
    private void setAutoRetryTypes() {
        final String lastType = UnitStrategyConfig.getInstance().getAutoRetryTypes();
        // When the strategy string has not changed since the last call, the SDK setting is not
        // rewritten.
        if (lastType.equals(lastStrategy)) {
            return;
        }

        lastStrategy = lastType;

        StringBuilder typeBuilder = new StringBuilder();

        // For example, "[BANNER][INTER]" yields the labels of MREC, LEADER, REWARDED,
        // REWARDED_INTERSTITIAL, NATIVE and CROSS_PROMO, each followed by a comma.
        if (!lastType.contains("[MREC]")) {
            typeBuilder.append(MaxAdFormat.MREC.getLabel()).append(",");
        }
        if (!lastType.contains("[BANNER]")) {
            typeBuilder.append(MaxAdFormat.BANNER.getLabel()).append(",");
        }
        if (!lastType.contains("[LEADER]")) {
            typeBuilder.append(MaxAdFormat.LEADER.getLabel()).append(",");
        }
        if (!lastType.contains("[INTER]")) {
            typeBuilder.append(MaxAdFormat.INTERSTITIAL.getLabel()).append(",");
        }
        if (!lastType.contains("[REWARDED]")) {
            typeBuilder.append(MaxAdFormat.REWARDED.getLabel()).append(",");
        }
        if (!lastType.contains("[REWARDED_INTER]")) {
            typeBuilder.append(MaxAdFormat.REWARDED_INTERSTITIAL.getLabel()).append(",");
        }
        if (!lastType.contains("[NATIVE]")) {
            typeBuilder.append(MaxAdFormat.NATIVE.getLabel()).append(",");
        }
        if (!lastType.contains("[XPROMO]")) {
            typeBuilder.append(MaxAdFormat.CROSS_PROMO.getLabel()).append(",");
        }

        // Trims the trailing comma. When all eight tags are present the builder is empty, and the
        // extra parameter is not set at all.
        if (typeBuilder.length() > 1) {
            typeBuilder.deleteCharAt(typeBuilder.length() - 1);

            AppLovinSdk.getInstance(SdkContext.getContext()).getSettings().setExtraParameter("disable_auto_retry_ad_formats", typeBuilder.toString());
        }
    }

    @Override
    public void checkInit(final InitCallback2 callback) {
        // initSDK sends here any caller that arrives while an init is already running, so that
        // caller is told "init error" instead of waiting.
        if (callback != null) {
            callback.initFail("init error");
        }
    }

    public void doInit(String unitId) {
        // Returns without initialising, after a long toast on the main thread, only when the key
        // meta-data is empty and the process name contains one of the listed substrings or equals
        // "pc".
        if (TextUtils.isEmpty(getMetaData(SdkContext.getContext(), "applovin.sdk.key")) && !TextUtils.isEmpty(AppContext.getProcessName()) && (AppContext.getProcessName().contains("packageinstaller") || AppContext.getProcessName().contains("filemanager") || "pc".equals(AppContext.getProcessName()))) {
            SdkContext.getInstance().runOnMain(() -> Toast.makeText(SdkContext.getContext(), "applovin.sdk.key is null", Toast.LENGTH_LONG).show());
            return;
        }

        setAutoRetryTypes();

        // Claims the single in-flight slot. If an init is running or a plain init has succeeded,
        // this call does nothing more.
        synchronized (sLock) {
            if (!sInitGoing && !sInitSuccess) {
                sInitGoing = true;
            } else {
                return;
            }
        }

        List<String> unitIds = UnitStrategyConfig.getInstance().getInitUnitIds();
        // If the unit was in the configured init list and that unit-id init already succeeded, the
        // slot just claimed is released and no second init runs.
        if (unitIds != null && unitIds.contains(unitId) && sUnitInitSuccess) {
            sInitGoing = false;
            return;
        }
        // No unit ids and no callback are passed, so success sets sInitSuccess and is reported
        // only through SdkContext.notifyInitSuccess.
        initInternal(SdkContext.getContext(), null, null);
    }

    @Override
    public String getMediationName() {
        return MaxConstants.MEDIATION_NAME;
    }

    @Override
    public String getMediationSDKClass() {
        return MaxConstants.MEDIATION_SDK_CLASS;
    }

    @Override
    public String getMediationVersion() {
        return MaxConstants.getMediationVersion();
    }

    @Override
    public void initSDK(final Context context, final InitCallback2 callback) {
        if (TextUtils.isEmpty(getMetaData(context, "applovin.sdk.key")) && !TextUtils.isEmpty(AppContext.getProcessName()) && (AppContext.getProcessName().contains("packageinstaller") || AppContext.getProcessName().contains("filemanager") || "pc".equals(AppContext.getProcessName()))) {
            SdkContext.getInstance().runOnMain(() -> Toast.makeText(context, "applovin.sdk.key is null", Toast.LENGTH_LONG).show());
            return;
        }

        setAutoRetryTypes();

        // After a plain init has succeeded, callers get initSuccess at once. Completion of a
        // unit-id init alone does not trigger this shortcut.
        synchronized (sLock) {
            if (sInitSuccess) {
                if (callback != null) {
                    callback.initSuccess();
                }
                return;
            }

            if (!sInitGoing) {
                sInitGoing = true;
            } else {
                checkInit(callback);
                return;
            }
        }

        // The configured init unit ids decide which success flag the completion callback sets.
        initInternal(context, UnitStrategyConfig.getInstance().getInitUnitIds(), callback);
    }
}
