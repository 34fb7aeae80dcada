/*
 * Runs on the main thread after a redemption code is accepted. It formats the returned end time
 * with a decoded date pattern, shows a localized toast, logs an analytics event carrying the raw
 * result, sets the shared state to status 1 with that end time and no auto-renew, and finally
 * reports the code to the caller.
 */
package app.billing2;

import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.analytics.AnalyticsTracker;
import app.billing3.Localization;
import app.network.NetResponse;

public class SuccessRunnable implements Runnable {
    public final NetResponse response;
    public final VerifyCallback callback;

    public SuccessRunnable(VerifyCallback callback, NetResponse response) {
        this.callback = callback;
        this.response = response;

    }

    @Override
    public void run() {
        // Date reads getEndTime as epoch milliseconds.
        Date date = new Date(response.getData().getEndTime());
        SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode(
                new byte[]{},
                new byte[]{}));
        String t3 = Localization.formatLocalizedText(3, format.format(date));
        Toast.makeText(callback.manager.getContext(), t3, Toast.LENGTH_SHORT).show();
        AnalyticsTracker.trackTextEvent(callback.productId, StringDecoder.decode(
                new byte[]{},
                new byte[]{}),
                response.getResultString());
        // Goes through the callback's manager, so the change is persisted and reaches
        // StateListeners.
        callback.manager.getObservable().update(1,
                false,
                response.getData().getEndTime());
        if (callback.listener != null) {
            callback.listener.onSuccess(callback.productId);
        }
    }
}
