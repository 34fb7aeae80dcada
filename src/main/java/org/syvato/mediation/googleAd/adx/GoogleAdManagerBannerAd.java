/*
 * Adapts an Ad Manager banner to the Google Mobile Ads mediation banner contract. load reads the
 * "parameter" server value as the ad unit ID and rejects it when it is null or empty. Otherwise it
 * trims the value and hands it to createAndLoadBannerAd, which builds a BANNER-size
 * AdManagerAdView and starts the request. The listener on that view turns the first successful
 * load into mediationAdLoadCallback.onSuccess and stores the returned callback in
 * bannerAdCallback, which then receives click, impression, open and close events. getView returns
 * that same view to the mediation layer.
 */
package org.syvato.mediation.googleAd.adx;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;

public class GoogleAdManagerBannerAd implements MediationBannerAd {

    private static final String TAG = "Luna.GoogleAdManagerBannerAd";
    @NonNull
    private final MediationBannerAdConfiguration bannerAdConfiguration;
    @NonNull
    private final MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback;
    /**
     * Created in createAndLoadBannerAd and returned by getView; it carries the listener that
     * relays every event from the loaded banner.
     */
    private AdManagerAdView adView;
    /**
     * Null until the first onAdLoaded. Its null state is how the listener knows whether a load
     * result was already reported, so a later load or failure on the same view does not reach the
     * load callback a second time.
     */
    private MediationBannerAdCallback bannerAdCallback;

    public GoogleAdManagerBannerAd(@NonNull MediationBannerAdConfiguration bannerAdConfiguration,
                                   @NonNull MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback) {
        this.bannerAdConfiguration = bannerAdConfiguration;
        this.mediationAdLoadCallback = mediationAdLoadCallback;
    }

    private void createAndLoadBannerAd(Context context, String placementId, MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback) {
        try {
            adView = new AdManagerAdView(context);
            // The size is fixed to BANNER; nothing from bannerAdConfiguration is used to choose
            // it.
            adView.setAdSizes(AdSize.BANNER);
            adView.setAdUnitId(placementId);
            AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    if (bannerAdCallback != null) {
                        bannerAdCallback.reportAdClicked();
                    }
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (bannerAdCallback != null) {
                        bannerAdCallback.onAdClosed();
                    }
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    // A failure is reported to the load callback only while no success has been
                    // reported; failures after that are not forwarded anywhere.
                    if (mediationAdLoadCallback != null && bannerAdCallback == null) {
                        mediationAdLoadCallback.onFailure(adError);
                    }
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    if (bannerAdCallback != null) {
                        bannerAdCallback.reportAdImpression();
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Only the first load calls onSuccess; its return value is what the click,
                    // impression, open and close relays depend on.
                    if (mediationAdLoadCallback != null && bannerAdCallback == null) {
                        bannerAdCallback = mediationAdLoadCallback.onSuccess(GoogleAdManagerBannerAd.this);
                    }
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    if (bannerAdCallback != null) {
                        bannerAdCallback.onAdOpened();
                    }
                }

                @Override
                public void onAdSwipeGestureClicked() {
                    super.onAdSwipeGestureClicked();
                }
            });
            // The listener is attached before loadAd so that the load outcome reaches it.
            adView.loadAd(request);
        } catch (Exception e) {
            // Any exception thrown while creating the view or starting the load becomes error code
            // 104 carrying the exception's message, passed to onFailure instead of propagating to
            // the caller.
            AdError error = new AdError(104, e.getLocalizedMessage(), "com.google.android.gms.ads");
            if (mediationAdLoadCallback != null) {
                mediationAdLoadCallback.onFailure(error);
            }
        }
    }

    @NonNull
    @Override
    public View getView() {
        return adView;
    }

    public void load() {
        Context context = bannerAdConfiguration.getContext();
        String placementId = bannerAdConfiguration.getServerParameters().getString("parameter");
        // A null or empty ID is logged and reported as code 100, and no view is created.
        if (TextUtils.isEmpty(placementId)) {
            AdError error = new AdError(100, "Missing or Invalid Placement ID.", "com.google.android.gms.ads");
            Log.w(TAG, error.getMessage());
            mediationAdLoadCallback.onFailure(error);
            return;
        }
        // Surrounding whitespace is removed, so " 123 " becomes "123" before it is used as the ad
        // unit ID.
        String trim = placementId.trim();
        createAndLoadBannerAd(context, trim, mediationAdLoadCallback);
    }
}
