/*
 * Lazily created singleton that initializes the AppLovin SDK for the MAX adapters. initializeSdk
 * dispatches the work through TaskExecutors, sets the mediation provider before starting
 * initialization, and reports the result through notifySdkInitCompleted.
 * checkSdkInitializationStatus asks the SDK instance directly.
 */
package org.syvato.mediation.source.Max;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import app.executor.TaskExecutors;

import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.server.AdSource;

public class MaxInitManager extends NetworkInitializer {
    private static final String TAG = "Ceres.MaxInitManager";
    private static volatile MaxInitManager instance;

    /**
     * Because the method is synchronized, concurrent first calls share a single instance.
     */
    public static synchronized MaxInitManager getInstance() {
        if (instance == null) {
            instance = new MaxInitManager();
        }

        return instance;
    }

    @Override
    public void initializeSdk(final Context context, AdSource source) {
        TaskExecutors.getInstance().dispatchNetwork(new Runnable() {
            @Override
            public void run() {
                // The mediation provider is set on the SDK instance before initializeSdk is
                // called.
                AppLovinSdk.getInstance(context).setMediationProvider("max");

                AppLovinSdk.initializeSdk(context, new AppLovinSdk.SdkInitializationListener() {
                    @Override
                    public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                        // Success is read from isInitialized at callback time rather than assumed,
                        // and no message is passed.
                        notifySdkInitCompleted(AppLovinSdk.getInstance(context).isInitialized(), null);
                    }
                });
            }
        });

    }

    @Override
    public boolean checkSdkInitializationStatus(Context context) {
        AppLovinSdk appLovinSdk = AppLovinSdk.getInstance(context);
        return appLovinSdk.isInitialized();
    }

    @Override
    public String getNetworkVersion() {
        return AppLovinSdk.VERSION;
    }

    @Override
    public String getNetworkName() {
        return "Max";
    }

    @Override
    public String getSourceTag() {
        return "maxm";
    }
}
