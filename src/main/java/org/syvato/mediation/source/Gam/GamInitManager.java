/*
 * Initializes the Google Mobile Ads SDK for the Ad Manager adapters and reports completion through
 * the NetworkInitializer base class. initializeSdk posts the setup to the main thread, applies a
 * default request configuration before initialize, and on the completion callback sets
 * mIsSdkInitialized and calls notifySdkInitCompleted(true, null). checkSdkInitializationStatus
 * just returns that flag, and the adapters reach the shared instance through getInstance.
 */
package org.syvato.mediation.source.Gam;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.server.AdSource;

import core.AppContextProvider;

public class GamInitManager extends NetworkInitializer {
    private static final String TAG = "Ceres.GamInitManager";

    private static volatile GamInitManager instance;

    public GamInitManager() {
    }

    /**
     * synchronized makes concurrent first calls share one created instance; the constructor is
     * public, so other instances can still be made directly.
     */
    public static synchronized GamInitManager getInstance() {
        if (instance == null) {
            instance = new GamInitManager();
        }
        return instance;
    }

    @Override
    public String getSourceTag() {
        return "gam";
    }

    @Override
    public String getNetworkName() {
        return "GoogleAdManager";
    }

    @Override
    public String getAdapterVersion() {
        // Any exception from reading the SDK version yields an empty string instead.
        try {
            return MobileAds.getVersion().toString();
        } catch (Exception e) {
        }
        return "";
    }

    @Override
    public boolean checkSdkInitializationStatus(Context context) {
        // The context argument is ignored; status is only the flag that the completion callback
        // sets.
        return mIsSdkInitialized;
    }

    /**
     * volatile so the write in the SDK callback is seen by threads that check the status.
     */
    private volatile boolean mIsSdkInitialized = false;

    @Override
    public void initializeSdk(final Context context, AdSource sourceNode) {
        AppContextProvider.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {

                RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();
                // The configuration is set before initialize; a builder with no options carries
                // the SDK defaults.
                MobileAds.setRequestConfiguration(requestConfiguration);
                MobileAds.initialize(context, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                        mIsSdkInitialized = true;
                        // Success is reported whatever per-adapter states initializationStatus
                        // holds, and no failure is reported from here.
                        notifySdkInitCompleted(true, null);
                    }
                });
            }
        });
    }


}
