/*
 * Lazily created singleton that drives Audience Network setup for the adapters in this package. It
 * reports whether the SDK is already initialized, the fixed network name, version and source tag,
 * and the bidder token. initializeSdk runs the SDK's init on a posted task and passes the success
 * flag and message to notifySdkInitCompleted.
 */
package org.syvato.mediation.source.Meta;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.BidderTokenProvider;

import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.server.AdSource;

import core.AppContextProvider;

public class FacebookInitManager extends NetworkInitializer {

    private static final String TAG = "Ceres.FacebookInitManager";
    private static volatile FacebookInitManager instance;

    /**
     * Synchronizing the whole getter means concurrent first calls still create only one instance.
     */
    public static synchronized FacebookInitManager getInstance() {
        if (instance == null) {
            instance = new FacebookInitManager();
        }
        return instance;
    }

    @Override
    public boolean checkSdkInitializationStatus(Context context) {
        return AudienceNetworkAds.isInitialized(context);
    }

    @Override
    public String getNetworkName() {
        return "Facebook-AudienceNetworkAds";
    }

    @Override
    public String getNetworkVersion() {
        // 返回SDK版本号
        return "6.14.0";
    }

    @Override
    public String getSourceTag() {
        return "anm";
    }

    @Override
    public void getToken(TokenCallback callback) {
        String token = "";
        try {
            // The finally block makes the callback run even if fetching the token throws; after a
            // caught Exception it receives the initial value.
            token = BidderTokenProvider.getBidderToken(AppContextProvider.getAppContext());
        } catch (Exception e) {
            // the token stays empty
        } finally {
            callback.onToken(token);
        }
    }

    @Override
    public void initializeSdk(Context context, AdSource sourceBean) {

        // Init is started from a posted task. Its result only reaches the base class later,
        // through the listener, as initResult.isSuccess() and initResult.getMessage().
        AppContextProvider.getInstance().post(new Runnable() {

            @Override
            public void run() {
                /**
                 * 返回参数 initResult   true:初始化成功  false:初始化失败
                 */
                AudienceNetworkAds
                        .buildInitSettings(context)
                        .withInitListener(
                                initResult -> notifySdkInitCompleted(initResult.isSuccess(), initResult.getMessage())
                        )
                        .initialize();
            }
        });
    }
}
