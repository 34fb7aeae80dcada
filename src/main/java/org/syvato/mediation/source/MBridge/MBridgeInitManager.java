/*
 * Initializes the Mintegral SDK through one lazily created singleton that the MBridge banner and
 * splash adapters reach via initIfNeeded. initializeSdk splits the source app id into an app id
 * and an app key, then posts the SDK init as a task. The SDK's result is reported through
 * notifySdkInitCompleted; success also sets mIsSdkInitialized, which checkSdkInitializationStatus
 * returns.
 */
package org.syvato.mediation.source.MBridge;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;
import com.mbridge.msdk.system.MBridgeSDK;

import java.util.Map;

import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.server.AdSource;

import core.AppContextProvider;

public class MBridgeInitManager extends NetworkInitializer {
    private static final String TAG = "Ceres.MintegralInitManager";
    private static volatile MBridgeInitManager instance;
    /**
     * Set only on SDK init success and never reset here; volatile so the write made in the init
     * callback is visible to whichever thread calls checkSdkInitializationStatus.
     */
    private volatile boolean mIsSdkInitialized = false;

    /**
     * synchronized ensures that concurrent first calls still create a single instance.
     */
    public static synchronized MBridgeInitManager getInstance() {
        if (instance == null) {
            instance = new MBridgeInitManager();
        }
        return instance;
    }

    @Override
    public boolean checkSdkInitializationStatus(Context context) {
        return mIsSdkInitialized;
    }

    @Override
    public String getAdapterVersion() {
        return "MAL_16.4.41";
    }

    @Override
    public String getNetworkName() {
        return "Mintegral";
    }

    @Override
    public String getNetworkSDKClass() {
        return super.getNetworkSDKClass();
    }

    @Override
    public String getNetworkVersion() {
        return "MAL_16.4.41";
    }

    @Override
    public String getSourceTag() {
        return "mim";
    }

    @Override
    public void initializeSdk(Context context, AdSource sourceRequest) {
        // A null request and an empty app id both report failure with the same message and stop
        // before any SDK call.
        if (sourceRequest == null) {
            notifySdkInitCompleted(false, "initializeSdk sourceAppId is empty");
            return;
        }
        String unitId = sourceRequest.getSourceAppId();
        if (TextUtils.isEmpty(unitId)) {
            notifySdkInitCompleted(false, "initializeSdk sourceAppId is empty");
            return;
        }
        String appID;
        String appKey ;
        try{
            // the source app id has the form "appId#appKey"
            appID = unitId.split("#")[0];
            // "a1#k1" yields app id a1 and key k1. "a1" with no '#' throws on index 1 and is
            // reported as "init param error", while "#k1" parses but fails the emptiness check.
            appKey = unitId.split("#")[1];
            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appID)) {
                notifySdkInitCompleted(false, "The appID and appKey are empty");
                return;
            }
            AppContextProvider.getInstance().postTask(new Runnable() {
                @Override
                public void run() {
                    MBridgeSDK mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK();
                    // The SDK builds its configuration map from the id and key, and init then
                    // takes that map.
                    Map<String, String> sdkMap = mBridgeSDK.getMBConfigurationMap(appID, appKey);

                    mBridgeSDK.init(sdkMap, context, new SDKInitStatusListener() {
                        @Override
                        public void onInitFail(String errorMessage) {
                            notifySdkInitCompleted(false, errorMessage);
                        }

                        @Override
                        public void onInitSuccess() {
                            mIsSdkInitialized = true;
                            notifySdkInitCompleted(true, null);
                        }
                    });
                }
            });
        }catch (Exception e){
            notifySdkInitCompleted(false, "init param error");
        }
    }

}
