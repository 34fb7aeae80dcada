// Stand-in for the Google Mobile Ads SDK (not served here): just enough for the app's code to run.
// A loaded native ad with fixed texts, no icon, no images and no video. Its impression (and paid
// event, value 0) is recorded when a NativeAdView shows it; performClick reports a click.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;

import java.util.Collections;
import java.util.List;

public final class NativeAd {
    private final MediaContent mediaContent = new MediaContent();
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;

    /** Made by AdLoader, which passes on the listener its caller gave. */
    public NativeAd(AdListener adListener) {
        this.adListener = adListener;
    }

    public String getHeadline() {
        return "Stand-in ad";
    }

    public String getBody() {
        return "No ad network is reached here.";
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getAdvertiser() {
        return "stand-in";
    }

    public String getStore() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public Image getIcon() {
        return null;
    }

    public List<Image> getImages() {
        return Collections.emptyList();
    }

    public Bundle getExtras() {
        return new Bundle();
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public void setOnPaidEventListener(OnPaidEventListener onPaidEventListener) {
        this.onPaidEventListener = onPaidEventListener;
    }

    public void performClick(Bundle clickData) {
        if (adListener != null) {
            adListener.onAdClicked();
        }
    }

    public void recordImpression(Bundle impressionData) {
        if (adListener != null) {
            adListener.onAdImpression();
        }
        if (onPaidEventListener != null) {
            onPaidEventListener.onPaidEvent(new AdValue());
        }
    }

    public void destroy() {
        adListener = null;
        onPaidEventListener = null;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();

        public abstract double getScale();
    }
}
