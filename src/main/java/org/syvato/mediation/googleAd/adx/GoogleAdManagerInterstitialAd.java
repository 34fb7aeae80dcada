/*
 * Adapts an Ad Manager interstitial to the mediation interstitial contract in two phases. In the
 * first phase, load validates and trims the "parameter" server value, and createAndLoadInterAd
 * requests an AdManagerInterstitialAd through the static load API using the context from
 * SdkContext. The loaded ad is kept in interAd, and success is reported to
 * mediationAdLoadCallback, whose return value becomes interAdCallback. In the second phase, showAd
 * needs a loaded ad and an Activity. It attaches a FullScreenContentCallback that relays the shown
 * ad's lifecycle to interAdCallback and then shows the ad.
 */
package org.syvato.mediation.googleAd.adx;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;

import org.syvato.mediation.mediation.basic.SdkContext;

public class GoogleAdManagerInterstitialAd implements MediationInterstitialAd {

    private static final String TAG = "Luna.GoogleAdManagerInterAd";
    @NonNull
    private final MediationInterstitialAdConfiguration interAdConfiguration;
    @NonNull
    private final MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback;
    /**
     * Assigned from the return value of onSuccess. Every relay in showAd checks it for null first,
     * so events are dropped while it is unset.
     */
    private MediationInterstitialAdCallback interAdCallback;
    /**
     * Non-null only after a successful load; showAd uses it as its readiness test.
     */
    private AdManagerInterstitialAd interAd;

    public GoogleAdManagerInterstitialAd(@NonNull MediationInterstitialAdConfiguration interAdConfiguration,
                                         @NonNull MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback) {
        this.interAdConfiguration = interAdConfiguration;
        this.mediationAdLoadCallback = mediationAdLoadCallback;
    }

    private void createAndLoadInterAd(Context context, String placementId, MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback) {
        try {
            AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();
            AdManagerInterstitialAd.load(SdkContext.getContext(), placementId, request
                    , new AdManagerInterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                            // Cleared so that showAd treats this instance as not ready after a
                            // failed load, even if an earlier load had succeeded.
                            interAd = null;
                            if (mediationAdLoadCallback != null) {
                                mediationAdLoadCallback.onFailure(adError);
                            }
                        }

                        @Override
                        public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                            // The ad is stored before onSuccess is called, so interAd is already
                            // set by the time the mediation layer learns the ad is ready and may
                            // call showAd.
                            interAd = interstitialAd;
                            if (mediationAdLoadCallback != null) {
                                interAdCallback = mediationAdLoadCallback.onSuccess(GoogleAdManagerInterstitialAd.this);
                            }
                        }
                    });
        } catch (Exception e) {
            // Exceptions thrown synchronously while building the request or starting the load
            // become code 104 with the exception's message.
            AdError error = new AdError(104, e.getLocalizedMessage(), "com.google.android.gms.ads");
            if (mediationAdLoadCallback != null) {
                mediationAdLoadCallback.onFailure(error);
            }
        }
    }

    public void load() {
        Context context = interAdConfiguration.getContext();
        // The ad unit ID comes from the same "parameter" key used by the other formats in this
        // package.
        String placementId = interAdConfiguration.getServerParameters().getString("parameter");
        if (TextUtils.isEmpty(placementId)) {
            AdError error = new AdError(100, "Missing or Invalid Placement ID.", "com.google.android.gms.ads");
            Log.w(TAG, error.getMessage());
            mediationAdLoadCallback.onFailure(error);
            return;
        }
        String trim = placementId.trim();
        createAndLoadInterAd(context, trim, mediationAdLoadCallback);
    }

    @Override
    public void showAd(@NonNull Context context) {
        // Without a loaded ad, code 105 is reported and nothing is shown. If interAdCallback is
        // also null, which is the case when no load has succeeded, the failure goes unreported.
        if (interAd == null) {
            AdError adError = new AdError(105, "ad is not yet ready to be shown.", "com.google.android.gms.ads");
            if (interAdCallback != null) {
                interAdCallback.onAdFailedToShow(adError);
            }
            return;
        }
        // Showing requires an Activity. Any other context gets the same code 105 with a different
        // message, so callers can tell the two cases apart only by the message.
        if (!(context instanceof Activity)) {
            AdError adError = new AdError(105, "google ad is not yet ready to be shown.", "com.google.android.gms.ads");
            if (interAdCallback != null) {
                interAdCallback.onAdFailedToShow(adError);
            }
            return;
        }
        // The callback is installed before show so that the opened, impression and dismissal
        // events triggered by showing reach interAdCallback.
        interAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                if (interAdCallback != null) {
                    interAdCallback.reportAdClicked();
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Dismissal of the full-screen ad is reported to mediation as onAdClosed.
                super.onAdDismissedFullScreenContent();
                if (interAdCallback != null) {
                    interAdCallback.onAdClosed();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                if (interAdCallback != null) {
                    interAdCallback.onAdFailedToShow(adError);
                }
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                if (interAdCallback != null) {
                    interAdCallback.reportAdImpression();
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // The ad appearing full screen is reported as onAdOpened.
                super.onAdShowedFullScreenContent();
                if (interAdCallback != null) {
                    interAdCallback.onAdOpened();
                }
            }
        });
        // The cast holds because the instanceof check above returned early for every non-Activity
        // context.
        interAd.show((Activity) context);
    }
}
