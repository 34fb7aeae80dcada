/*
 * Holds a drawable, a URI and a scale in final fields as a formats.NativeAd.Image. This lets
 * assets from the newer NativeAd API be passed to mapper setters that expect the older image type.
 */
package org.syvato.mediation.googleAd.adx;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.formats.NativeAd;

public class NativeImage extends NativeAd.Image {

    private final Drawable drawable;
    private final Uri imageUri;
    /**
     * Returned unchanged by getScale; for example, 2.0 passed in is reported as 2.0.
     */
    private final double scale;

    public NativeImage(Drawable drawable, Uri imageUri, double scale) {
        this.drawable = drawable;
        this.imageUri = imageUri;
        this.scale = scale;
    }

    @NonNull
    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public double getScale() {
        return scale;
    }

    @NonNull
    @Override
    public Uri getUri() {
        return imageUri;
    }
}
