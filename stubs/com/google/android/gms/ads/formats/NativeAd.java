// Stand-in for the Google Mobile Ads SDK (not served here): just enough for the app's code to run.
// Only its Image is used: the image type of UnifiedNativeAdMapper.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public final class NativeAd {
    private NativeAd() {
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();

        public abstract double getScale();
    }
}
