/*
 * Single shared NetworkInitializer for the network SDK, used by the banner, interstitial and
 * native adapters. They call initIfNeeded on it and read the network name, tag and version from
 * it. initializeSdk checks the app id held in the inherited mInitSource field. It then builds a
 * consent JSON object, sets debug logging and calls InMobiSdk.init on the main thread, reporting
 * the result through the inherited notifySdkInitCompleted.
 */
package org.syvato.mediation.source.Inmob;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;

import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.server.AdSource;
import org.json.JSONException;
import org.json.JSONObject;

import core.AppContextProvider;

public class InmobiInitManager extends NetworkInitializer {
    private static final String TAG = "Ceres."+InmobiInitManager.class.getSimpleName();

    private static volatile InmobiInitManager instance;
    /**
     * Synchronized lazy creation, so concurrent first calls still produce one instance.
     */
    public static synchronized InmobiInitManager getInstance() {
        if (instance == null) {
            instance = new InmobiInitManager();
        }
        return instance;
    }
    private final boolean mIsSdkInitialized = false;

    @Override
    public boolean checkSdkInitializationStatus(Context context) {
        if(mIsSdkInitialized){
            return true;
        }
        return false;
    }


    @Override
    public String getNetworkName() {
        return "Inmobi";
    }

    @Override
    public String getSourceTag() {
        return "imbm";
    }

    @Override
    public String getNetworkVersion() {
        // Any exception while reading the SDK version yields an empty string instead of
        // propagating.
        try {
            return InMobiSdk.getVersion();
        } catch (Exception e) {
        }
        return "";
    }

    @Override
    public String getAdapterVersion() {
        try {
            return InMobiSdk.getVersion();
        } catch (Exception e) {
        }
        return "";
    }

    @Override
    public void initializeSdk(Context context, AdSource source) {
        // A missing source or an empty app id fails with "init param error" before any SDK call is
        // made.
        if (mInitSource==null || TextUtils.isEmpty(mInitSource.getSourceAppId())) {
            notifySdkInitCompleted(false, "init param error");
            return;
        }

        // The SDK setup and init call are posted to the main thread; the result is reported
        // asynchronously.
        AppContextProvider.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                JSONObject consent=new JSONObject();
                try {consent.put("gdpr_consent_available", true);consent.put("gdpr", "0");consent.put("gdpr_consent", " << consent in IAB format >> ");} catch (JSONException e) {notifySdkInitCompleted(false, "init error");}
                InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
                // The context is passed through unchanged. A non-null Error is reported only as
                // "init error", and the SDK's own message is not forwarded.
                InMobiSdk.init(context, mInitSource.getSourceAppId(), consent, new SdkInitializationListener() {
                    @Override
                    public void onInitializationComplete(@Nullable Error error) {
                        if (null != error) {
                            notifySdkInitCompleted(false, "init error");
                        } else {
                            notifySdkInitCompleted(true, null);
                        }
                    }
                });

            }
        });

    }

    @Override
    public String getNetworkSDKClass() {
        return super.getNetworkSDKClass();
    }
}
