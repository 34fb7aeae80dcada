/*
 * Lazily created singleton that starts the ad mediation layer. It registers adapters, checks the
 * remote ads switch and the context, then passes the context to SdkContext and relays its result
 * to an InitListener. The listener is kept in a static field, so a later init call without one
 * still reports to the last listener given. mHasInit is set as soon as SdkContext.init returns
 * without throwing, whether its callback reports success or failure. A disabled ads switch, a null
 * context or an exception leaves it false.
 */
package org.syvato.mediation.mediation.key;

import android.app.Application;
import android.content.Context;

import java.util.Map;

import org.syvato.mediation.mediation.basic.ReflectionAdapterRegistry;
import org.syvato.mediation.mediation.basic.SdkContext;
import org.syvato.mediation.mediation.basic.api.AdConfig2;
import org.syvato.mediation.mediation.basic.api.MediationAdapter;
import org.syvato.mediation.mediation.basic.cloud.BasicPropConfig;
import org.syvato.mediation.mediation.basic.common.AdapterInfo;

public final class InnerSdk {


    private static final String TAG = "Luna.InnerSDK";

    private static volatile InnerSdk instance;
    private volatile boolean mHasInit;
    private static InitListener initListener;

    private InnerSdk() {

    }

    /**
     * Double-checked locking: instance is volatile, so another thread never sees a partly built
     * object.
     */
    public static InnerSdk getInstance() {
        if (instance == null) {
            synchronized (InnerSdk.class) {
                if (instance == null) {
                    instance = new InnerSdk();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so two concurrent calls cannot both pass the mHasInit check. Adapters are
     * registered before the ads switch is read, so they are registered even when ads are disabled,
     * and again on each retry.
     */
    public final synchronized void init(Context context, Map<String, AdapterInfo> adaptersInfoMap, InitListener initListener) {
        if (mHasInit) {
            return;
        }
        ReflectionAdapterRegistry.initAdapters(adaptersInfoMap);
        // A null listener keeps the one stored earlier instead of clearing it.
        if (initListener != null) {
            InnerSdk.initListener = initListener;
        }
        if (!BasicPropConfig.getInstance().getAdsEnable()) {
            if (InnerSdk.initListener != null) {
                InnerSdk.initListener.onFail("init:ads enable is false!");
            }
            return;
        }
        try {
            if (context == null) {
                if (InnerSdk.initListener != null) {
                    InnerSdk.initListener.onFail("init: Context is null!");
                }
                return;
            }
            SdkContext.getInstance().init(context, new MediationAdapter.InitCallback2() {
                @Override
                public void initSuccess() {
                    if (InnerSdk.initListener != null) {
                        InnerSdk.initListener.onSuccess();
                    }
                }

                @Override
                public void initFail(String erroMsg) {
                    if (InnerSdk.initListener != null) {
                        InnerSdk.initListener.onFail("init: errorMsg:" + erroMsg);
                    }
                }
            });

        } catch (Exception | Error e) {
            // init errors are reported and leave mHasInit false, so a later call can retry
            if (InnerSdk.initListener != null) {
                InnerSdk.initListener.onFail("init: exception:" + e);
            }
            return;
        }
        mHasInit = true;
    }

    /**
     * Overload without a listener; results go to any listener stored by an earlier call.
     */
    public final void init(Application application, Map<String, AdapterInfo> adaptersInfoMap) {
        init(application, adaptersInfoMap, null);
    }

    public final String getSDKVersionName() {
        return "1.6.1-beta01";
    }

    public final void setUserDataConsent(boolean consent) {
        SdkContext.getInstance().setUserDataConsent(consent);
    }

    public final void addConfigParam(AdConfig2 config) {
        SdkContext.getInstance().addConfigParam(config);
    }
}
