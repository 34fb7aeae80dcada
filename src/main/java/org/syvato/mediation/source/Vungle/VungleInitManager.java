/*
 * Keeps one process-wide object that initializes the Vungle SDK for every Vungle adapter. The
 * adapters call initIfNeeded, which is inherited from NetworkInitializer, and that in turn uses
 * checkSdkInitializationStatus and initializeSdk. Each outcome is reported back through
 * notifySdkInitCompleted. The app id comes from the inherited mInitSource, not from the adSource
 * argument.
 */
package org.syvato.mediation.source.Vungle;

import android.content.Context;
import android.text.TextUtils;

import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import core.AppContextProvider;
import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.server.AdSource;

public class VungleInitManager extends NetworkInitializer {
    private static final String TAG = "Ceres.VungleInitManager";
    public static final String APP_ID = "YOUR_VUNGLE_APP_ID";
    private volatile static VungleInitManager instance;

    /**
     * Being synchronized means concurrent first calls build only one instance, which all the
     * adapters then share.
     */
    public synchronized static VungleInitManager getInstance() {
        if (instance == null) {
            instance = new VungleInitManager();
        }
        return instance;
    }


    @Override
    public boolean checkSdkInitializationStatus(Context context) {
        // The context argument is not used here. The answer comes from the SDK's own initialized
        // flag.
        return Vungle.isInitialized();
    }

    @Override
    public String getNetworkName() {
        return "Vungle";
    }

    @Override
    public String getNetworkVersion() {
        return "6.12.1";
    }

    @Override
    public void initializeSdk(Context context, AdSource adSource) {
        // Without a source or app id, initialization fails synchronously and nothing is posted.
        if (mInitSource == null || TextUtils.isEmpty(mInitSource.getSourceAppId())) {
            notifySdkInitCompleted(false, "error: init param empty");
            return;
        }
        // Vungle.init runs later, on whatever AppContextProvider posts to, so a result always
        // arrives after this method has returned.
        AppContextProvider.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // The application context is passed so the SDK does not hold on to the caller's
                // context.
                Vungle.init(mInitSource.getSourceAppId(), context.getApplicationContext(), new InitCallback() {
                    @Override
                    public void onSuccess() {
                        notifySdkInitCompleted(true, null);
                    }

                    @Override
                    public void onError(VungleException exception) {
                        String message = "message is null";
                        if (exception != null) {
                            // For example, code 3 with the message "x" is reported as "error: [3,
                            // x]". A null exception is reported as "error: message is null".
                            message = "[" + exception.getExceptionCode() + ", " + exception.getLocalizedMessage() + "]";
                        }
                        notifySdkInitCompleted(false, "error: "+message);
                    }

                    @Override
                    public void onAutoCacheAdAvailable(String placementId) {
                    }
                });
            }
        });

    }

    @Override
    public String getSourceTag() {
        return "vunm";
    }

}
