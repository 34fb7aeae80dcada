/*
 * Receives the Install Referrer API setup result and reads the referrer string with its click and
 * install-begin times. These are stored through ChannelUtils only when no referrer is saved yet.
 * Each save increments the "xspk_chl_c_cge_c" counter and submits a "referrer" ReferrerTask. The
 * client field must be set before setup finishes.
 */
package app.analytics3;

import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import core.ChannelUtils;

public class ReferrerListener implements InstallReferrerStateListener {
    public InstallReferrerClient client;

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        ReferrerDetails response = null;
        // Code 0 is InstallReferrerResponse.OK; any other code leaves response null, so nothing is
        // saved. The connection is ended only after a successful read.
        if (responseCode == 0) {
            try {
                response = this.client.getInstallReferrer();
                this.client.endConnection();
            } catch (RemoteException e) {
            }
        }
        if (response != null) {
            String referrer = response.getInstallReferrer();
            long referrerClickTime = response.getReferrerClickTimestampSeconds();
            long appInstallTime = response.getInstallBeginTimestampSeconds();
            if (!ChannelUtils.isReferrerSaved()) {
                long referrerCount = ChannelUtils.getLong("xspk_chl_c_cge_c", 0) + 1;
                ChannelUtils.putLong("xspk_chl_c_cge_c", referrerCount);
                ChannelUtils.saveReferrer(referrer, referrerClickTime, appInstallTime);
                ReferrerTask.submit("referrer", true);
            }
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
