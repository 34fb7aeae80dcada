/*
 * Initialises the Pangle SDK for the Pangle adapters, which reach it through the getInstance
 * singleton. initializeSdk requires an init source with a non-empty app id. It then posts
 * PAGSdk.init through AppContextProvider and reports the outcome with notifySdkInitCompleted.
 * buildNewConfig fills a missing app id from the manifest meta-data and a missing package name
 * from the context. The remaining overrides supply the network name, SDK version and source tag
 * that the adapters report.
 */
package org.syvato.mediation.source.ByteDance;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

import core.AppContextProvider;
import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.server.AdSource;

public class PangleInitManager extends NetworkInitializer {

    private static final String TAG = "Ceres.PangleInitManager";
    /**
     * Manifest meta-data key read by buildNewConfig when no app id is passed in.
     */
    private static final String APP_ID = "pangle.sdk.APPID";

    private volatile static PangleInitManager instance;

    /**
     * Double-checked locking: the volatile field makes the instance built inside the lock visible
     * to threads that take the unlocked fast path.
     */
    public static PangleInitManager getInstance() {
        if (instance == null) {
            synchronized (PangleInitManager.class) {
                if (instance == null) {
                    instance = new PangleInitManager();
                }
            }

        }
        return instance;
    }

    @Override
    public boolean checkSdkInitializationStatus(Context context) {
        // Reports the SDK's own init state; the context argument is not used.
        return PAGSdk.isInitSuccess();
    }

    @Override
    public void initializeSdk(final Context context, AdSource source) {

        // Fails synchronously, without posting anything, when there is no init source or its app
        // id is empty.
        if (mInitSource == null || TextUtils.isEmpty(mInitSource.getSourceAppId())) {
            notifySdkInitCompleted(false, "error: init param empty");
            return;
        }

        AppContextProvider.getInstance().post(new Runnable() {
            @Override
            public void run() {

                // The context-only config is replaced whenever mInitSource is present when the
                // task runs, so the source's app id and package name are used.
                PAGConfig config = buildNewConfig(context, null, null);

                if (mInitSource != null) {
                    config = buildNewConfig(context, mInitSource.getSourceAppId(), mInitSource.getPackageName());
                }

                // Both SDK callbacks end in notifySdkInitCompleted: success with a null message,
                // failure with the SDK message; the SDK's error code is not passed on.
                PAGSdk.init(context, config, new PAGSdk.PAGInitCallback() {
                    @Override
                    public void success() {
                        notifySdkInitCompleted(true, null);
                    }

                    @Override
                    public void fail(int code, String msg) {
                        notifySdkInitCompleted(false, msg);
                    }
                });

            }
        });

    }

    /**
     * Example: buildNewConfig(ctx, null, null) reads the app id from meta-data and uses
     * ctx.getPackageName(); every config has debug logging off and multi-process support on.
     */
    private static PAGConfig buildNewConfig(Context context, String appId, String pkgName) {

        if (TextUtils.isEmpty(appId)) {
            appId = getMetaDataValue(context, APP_ID);
        }

        if (TextUtils.isEmpty(pkgName)) {
            pkgName = context.getPackageName();
        }

        return new PAGConfig.Builder()
                .appId(appId)
                .setPackageName(pkgName)

                .debugLog(false)
                .supportMultiProcess(true)
                .build();
    }

    /**
     * Returns the meta-data value as a string via toString, or an empty string when the key or
     * bundle is missing or the lookup throws.
     */
    public static String getMetaDataValue(Context context, String name) {
        Object value = null;
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                if (applicationInfo.metaData != null) {
                    value = applicationInfo.metaData.get(name);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (value == null) {
            value = "";
        }
        return value.toString();
    }

    @Override
    public String getNetworkName() {
        return "Pangle";
    }

    @Override
    public String getNetworkVersion() {
        try {
            return PAGSdk.getSDKVersion();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns the SDK version, like getNetworkVersion, or an empty string if the SDK call throws.
     */
    @Override
    public String getAdapterVersion() {
        try {
            return PAGSdk.getSDKVersion();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String getNetworkSDKClass() {
        return super.getNetworkSDKClass();
    }

    @Override
    public String getSourceTag() {
        return "pgm";
    }

}
