/*
 * Singleton that starts the Unity Ads SDK for the mediation layer and reports the outcome through
 * the NetworkInitializer base. initializeSdk checks that mInitSource carries an app id, then calls
 * UnityAds.initialize on the UI thread and forwards the result through notifySdkInitCompleted. The
 * banner, interstitial and reward adapters read their tags, name and version from this instance
 * and call initIfNeeded on it before each load. getToken passes the SDK's bidding token on to the
 * caller.
 */
package org.syvato.mediation.source.UnityAds;

import android.content.Context;
import android.text.TextUtils;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsTokenListener;
import com.unity3d.ads.UnityAds;

import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.server.AdSource;

import core.AppContextProvider;

public class UnityInitManager extends NetworkInitializer {
    private static final String TAG = "Ceres.UnityInitManager";
    public static final String UNITY_APP_ID = "YOUR_UNITY_GAME_ID";
    private static volatile UnityInitManager instance;

    /**
     * The synchronized method makes lazy creation yield one instance across threads; every call
     * takes the class lock, even after creation.
     */
    public static synchronized UnityInitManager getInstance() {
        if (instance == null) {
            instance = new UnityInitManager();
        }
        return instance;
    }



    @Override
    public String getNetworkVersion() {
        return "4.6.1";
    }

    @Override
    public String getNetworkName() {
        return "UnityAds";
    }

    @Override
    public String getSourceTag() {
        return "unm";
    }

    @Override
    public void getToken(TokenCallback callback) {
        // A null callback means no token request is made at all; otherwise the token arrives
        // asynchronously through onToken.
        TokenCallback tokenListener = callback;
        if (tokenListener != null) {
            UnityAds.getToken(new IUnityAdsTokenListener() {
                @Override
                public void onUnityAdsTokenReady(String s) {
                    tokenListener.onToken(s);
                }
            });
        }

    }

    @Override
    public void initializeSdk(Context context, AdSource adSource) {
        // The app id comes from mInitSource held by the base class; a null source or an empty id
        // reports failure at once without calling the SDK.
        if (mInitSource == null || TextUtils.isEmpty(mInitSource.getSourceAppId())) {
            notifySdkInitCompleted(false, "error: init param empty");
            return;
        }
        AppContextProvider.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IUnityAdsInitializationListener initializationListener = new IUnityAdsInitializationListener() {
                    @Override
                    public void onInitializationComplete() {
                        // Both outcomes report UnityAds.isInitialized() as the success flag rather
                        // than a fixed value; only the failure path passes the SDK's message.
                        UnityInitManager.this.notifySdkInitCompleted(UnityAds.isInitialized(), null);
                    }

                    @Override
                    public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
                        UnityInitManager.this.notifySdkInitCompleted(UnityAds.isInitialized(), s);
                    }
                };

                // The third argument is the SDK's test-mode flag, here off.
                UnityAds.initialize(context, mInitSource.getSourceAppId(), false, initializationListener);
            }
        });

    }

    @Override
    public boolean checkSdkInitializationStatus(Context context) {
        // The status is read straight from the SDK on each call; no state is cached here.
        return UnityAds.isInitialized();
    }
}
