/*
 * Callback that an adapter's internalLoad reports to, with either a BaseAd or an error code and
 * message.
 */
package app.cache2;

import org.syvato.mediation.common.baseApi.source.BaseAd;

public interface AdLoadCallback {
    void onAdLoaded(BaseAd baseAd);

    void onAdLoadError(String errorCode, String errorMessage);
}
