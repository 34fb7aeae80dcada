/*
 * Manages AppLovin SDK setup for the mediation layer as a lazily created singleton. initializeSdk
 * hands the SDK's initialize call to the network task executor. Once the SDK calls back, it reads
 * the result from isInitialized and reports it through notifySdkInitCompleted. getToken supplies
 * the bid token used for bidding, and checkSdkInitializationStatus asks the SDK directly.
 */
package org.syvato.mediation.source.Applovin;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import core.AppContextProvider;
import app.executor.TaskExecutors;
import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.server.AdSource;

/**
 * applovin初始化管理类
 */
public class AppLovinInitManager extends NetworkInitializer {
    private static final String TAG = "Ceres." + AppLovinInitManager.class.getSimpleName();

    private static volatile AppLovinInitManager instance;

    /**
     * Synchronizing the whole method means the instance is created once, even when several threads
     * make their first call at the same time.
     */
    public static synchronized AppLovinInitManager getInstance() {
        if (instance == null) {
            instance = new AppLovinInitManager();
        }
        return instance;
    }

    @Override
    public String getNetworkName() {
        return "AppLovin";
    }

    @Override
    public String getSourceTag() {
        return "alm";
    }

    @Override
    public String getNetworkVersion() {
        return AppLovinSdk.VERSION;
    }

    @Override
    public void initializeSdk(final Context context, AdSource source) {
        TaskExecutors.getInstance().dispatchNetwork(new Runnable() {
            @Override
            public void run() {
                AppLovinSdk.initializeSdk(context, new AppLovinSdk.SdkInitializationListener() {

                    @Override
                    public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                        AppLovinSdk sdk = AppLovinSdk.getInstance(context);
                        // Success is read from the SDK instance rather than assumed from the
                        // callback firing; no error message is passed in either case.
                        boolean success = sdk.isInitialized();
                        notifySdkInitCompleted(success, null);
                    }
                });
            }
        });
    }

    @Override
    public void getToken(TokenCallback callback) {
        // The callback is called once, from finally, with the token or, if any Exception occurs,
        // with the empty string.
        String biddingToken = "";
        try {
            Context context = AppContextProvider.getApplicationContext();
            AppLovinSdk sdk = AppLovinSdk.getInstance(context);
            biddingToken = sdk.getAdService().getBidToken();
        } catch (Exception ignored) {
        } finally {
            callback.onToken(biddingToken);
        }
    }

    @Override
    public boolean checkSdkInitializationStatus(Context context) {
        return AppLovinSdk.getInstance(context).isInitialized();
    }
}
