/*
 * Loads an Ad Manager native ad and exposes it to the mediation layer as a UnifiedNativeAdMapper.
 * load validates and trims the "parameter" server value. createAndLoadNativeAd then builds an
 * AdLoader whose native listener stores the NativeAd, copies its assets into this mapper through
 * mapPram, and reports success; the returned callback is kept in nativeAdCallback. The loader's ad
 * listener relays click, impression, open and close events to that callback. Its onAdLoaded
 * reports success only if the native listener has not already done so. handleClick and
 * recordImpression forward to the stored NativeAd, passing the server parameters Bundle.
 */
package org.syvato.mediation.googleAd.adx;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.ArrayList;
import java.util.Map;

public class GoogleAdManagerNativeAd extends UnifiedNativeAdMapper {

    private static final String TAG = "Luna.GoogleAdManagerNativeAd";
    @NonNull
    private final MediationNativeAdConfiguration nativeAdConfiguration;
    @NonNull
    private final MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> mediationAdLoadCallback;
    /**
     * Set in onNativeAdLoaded. handleClick and recordImpression do nothing while it is null.
     */
    private NativeAd nativeAd;
    /**
     * Null until onSuccess returns. The onAdLoaded relay checks it to avoid calling onSuccess a
     * second time.
     */
    private MediationNativeAdCallback nativeAdCallback;

    public GoogleAdManagerNativeAd(@NonNull MediationNativeAdConfiguration nativeAdConfiguration,
                                   @NonNull MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> mediationAdLoadCallback) {
        this.nativeAdConfiguration = nativeAdConfiguration;
        this.mediationAdLoadCallback = mediationAdLoadCallback;
    }

    private void createAndLoadNativeAd(Context context, String placementId, MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> mediationAdLoadCallback) {
        try {
            AdLoader adLoader = new AdLoader.Builder(context, placementId)
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            // The outer field is named explicitly because the listener parameter
                            // has the same name.
                            GoogleAdManagerNativeAd.this.nativeAd = nativeAd;
                            // Assets are copied before onSuccess so that the headline, images and
                            // other mapper fields are already populated when the mapper is handed
                            // to the mediation layer.
                            mapPram(nativeAd);

                            if (mediationAdLoadCallback != null) {
                                nativeAdCallback = mediationAdLoadCallback.onSuccess(GoogleAdManagerNativeAd.this);
                            }
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            // Load failures from the loader are passed through unchanged as
                            // LoadAdError.
                            if (mediationAdLoadCallback != null) {
                                mediationAdLoadCallback.onFailure(adError);
                            }
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder().build())
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            if (nativeAdCallback != null) {
                                nativeAdCallback.reportAdClicked();
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            if (nativeAdCallback != null) {
                                nativeAdCallback.onAdClosed();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                            super.onAdFailedToLoad(adError);
                            mediationAdLoadCallback.onFailure(adError);
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                            if (nativeAdCallback != null) {
                                nativeAdCallback.reportAdImpression();
                            }
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            // Success is reported here only when a native ad has been received and
                            // onSuccess has not yet returned a callback, so at most one success
                            // comes from this instance.
                            if (nativeAd != null && nativeAdCallback == null) {
                                nativeAdCallback = mediationAdLoadCallback.onSuccess(GoogleAdManagerNativeAd.this);
                            }
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            if (nativeAdCallback != null) {
                                nativeAdCallback.onAdOpened();
                            }
                        }

                        @Override
                        public void onAdSwipeGestureClicked() {
                            super.onAdSwipeGestureClicked();
                        }
                    }).build();
            AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();
            // The request is built and sent only after the loader and all of its listeners are
            // configured.
            adLoader.loadAd(request);
        } catch (Exception e) {
            // Exceptions thrown while building the loader or starting the request become code 104
            // with the exception's message.
            AdError error = new AdError(104, e.getLocalizedMessage(), "com.google.android.gms.ads");
            if (mediationAdLoadCallback != null) {
                mediationAdLoadCallback.onFailure(error);
            }
        }
    }

    /**
     * Copies the text fields, star rating, extras and store straight across. The icon and images
     * are rewrapped as NativeImage because the mapper's setters take the older
     * formats.NativeAd.Image type.
     */
    private void mapPram(NativeAd nativeAd) {
        // On null, the mapper fields are left as they were.
        if (nativeAd == null) {
            return;
        }
        setHeadline(nativeAd.getHeadline());
        setBody(nativeAd.getBody());
        setAdvertiser(nativeAd.getAdvertiser());
        setPrice(nativeAd.getPrice());
        setStarRating(nativeAd.getStarRating());
        setCallToAction(nativeAd.getCallToAction());
        setExtras(nativeAd.getExtras());
        setStore(nativeAd.getStore());
        // The icon is set only when the ad has one; otherwise the mapper's icon stays unset.
        if (nativeAd.getIcon() != null) {
            setIcon(new NativeImage(nativeAd.getIcon().getDrawable(), nativeAd.getIcon().getUri(), nativeAd.getIcon().getScale()));
        }
        // The list starts empty, so setImages receives an empty list rather than null when the ad
        // has no images.
        ArrayList<com.google.android.gms.ads.formats.NativeAd.Image> images = new ArrayList<>();
        if (nativeAd.getImages() != null) {
            for (NativeAd.Image image : nativeAd.getImages()) {
                // Each image keeps its drawable, URI and scale; for example, an image with scale
                // 1.0 is copied with scale 1.0.
                images.add(new NativeImage(image.getDrawable(), image.getUri(), image.getScale()));
            }
        }
        setImages(images);
    }

    public void load() {
        Context context = nativeAdConfiguration.getContext();
        // The ad unit ID comes from the "parameter" server value, the same key the other formats
        // read.
        String placementId = nativeAdConfiguration.getServerParameters().getString("parameter");
        if (TextUtils.isEmpty(placementId)) {
            AdError error = new AdError(100, "Missing or Invalid Placement ID.", "com.google.android.gms.ads");
            Log.w(TAG, error.getMessage());
            mediationAdLoadCallback.onFailure(error);
            return;
        }
        String trim = placementId.trim();
        createAndLoadNativeAd(context, trim, mediationAdLoadCallback);
    }

    @Override
    public void trackViews(@NonNull View containerView, @NonNull Map<String, View> clickableAssetViews, @NonNull Map<String, View> nonClickableAssetViews) {
    }

    @Override
    public void handleClick(@NonNull View view) {
        // The server parameters Bundle is passed as the click payload. Before a native ad is
        // stored, the call does nothing.
        if (nativeAd != null && nativeAdConfiguration != null) {
            nativeAd.performClick(nativeAdConfiguration.getServerParameters());
        }
    }

    @Override
    public void recordImpression() {
        // Works like handleClick but records an impression, with the same Bundle and the same null
        // guard.
        if (nativeAd != null && nativeAdConfiguration != null) {
            nativeAd.recordImpression(nativeAdConfiguration.getServerParameters());
        }
    }
}
