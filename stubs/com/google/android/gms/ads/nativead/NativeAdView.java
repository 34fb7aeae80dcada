// Stand-in for the Google Mobile Ads SDK (not served here): just enough for the app's code to run.
// The frame a native ad is shown in: a plain FrameLayout. setNativeAd records the ad's impression
// on the main looper.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public final class NativeAdView extends FrameLayout {
    private MediaView mediaView;

    public NativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
    }

    public void setBodyView(View view) {
    }

    public void setCallToActionView(View view) {
    }

    public void setAdvertiserView(View view) {
    }

    public void setIconView(View view) {
    }

    public void setImageView(View view) {
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    /** No AdChoices overlay in the stand-in. */
    public View getAdChoicesView() {
        return null;
    }

    public void setNativeAd(NativeAd nativeAd) {
        new Handler(Looper.getMainLooper()).post(() -> nativeAd.recordImpression(null));
    }

    public void destroy() {
        removeAllViews();
    }
}
