/*
 * Process-wide singleton that initializes the Google Mobile Ads SDK and supplies the network name,
 * tag and version that the adapters report. initializeSdk posts to AppContextProvider, applies a
 * default request configuration and starts MobileAds.initialize. Its completion callback marks the
 * SDK as initialized and reports success through notifySdkInitCompleted when at least one adapter
 * status is READY, otherwise failure.
 */
package org.syvato.mediation.source.Admob;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;

import java.util.Map;

import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.server.AdSource;
import core.AppContextProvider;

public class AdmobInitManager extends NetworkInitializer {
    private static final String TAG = "Ceres.AdmobInitManager";
    /**
     * Set in the completion callback whatever the outcome, so checkSdkInitializationStatus returns
     * true even after a failed init.
     */
    private volatile boolean mIsSdkInitialized = false;

    private static volatile AdmobInitManager instance;
    /**
     * Synchronized lazy creation yields one shared instance for all adapters.
     */
    public static synchronized AdmobInitManager getInstance(){
        if (instance == null) instance = new AdmobInitManager();
        return instance;
    }

    @Override
    public boolean checkSdkInitializationStatus(Context context) {
        return mIsSdkInitialized;
    }

    @Override
    public String getAdapterVersion() {
        String version = "";
        try{
            // If MobileAds.getVersion throws, the empty string is returned instead.
            version = MobileAds.getVersion().toString();
        }catch (Exception ignored){}
        return version;
    }

    @Override
    public String getNetworkName() {
        return "AdMob";
    }

    @Override
    public String getNetworkSDKClass() {
        return super.getNetworkSDKClass();
    }

    @Override
    public String getNetworkVersion() {
        String version = "";
        try{
            version = MobileAds.getVersion().toString();
        }catch (Exception ignored){}
        return version;
    }

    @Override
    public String getSourceTag() {
        return "abm";
    }

    @Override
    public void initializeSdk(final Context context,
                                 AdSource adSource) {
        AppContextProvider.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // A builder with no options, so the SDK's default request settings are applied
                // before initialize.
                RequestConfiguration requestConfiguration = new RequestConfiguration.Builder() .build();
                MobileAds.setRequestConfiguration(requestConfiguration);
                MobileAds.initialize(context, status -> {

                    mIsSdkInitialized = true;
                    Map<String, AdapterStatus> statusMap = status.getAdapterStatusMap();
                    // init succeeds if at least one adapter is ready
                    boolean isAllInitFailed = true;
                    // Stops at the first READY entry. With one NOT_READY and one READY adapter the
                    // result is success; an empty map leaves isAllInitFailed true and reports
                    // "init error".
                    for (String adapterClass : statusMap.keySet()) {
                        AdapterStatus adapterStatus = statusMap.get(adapterClass);
                        if (adapterStatus != null && adapterStatus.getInitializationState() == AdapterStatus.State.READY) {
                            isAllInitFailed = false;
                            break;
                        }
                    }
                    if (isAllInitFailed) {
                        notifySdkInitCompleted(false, "init error");
                    } else {
                        notifySdkInitCompleted(true, null);
                    }
                });
            }
        });
    }
}
