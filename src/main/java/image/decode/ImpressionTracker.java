package image.decode;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import app.ui.BitmapBlur;

/**
 * The blur step of ImageLoader.loadBlurred: a Glide bitmap transformation over the stack blur of
 * app.ui.BitmapBlur, on a copy of the picture.
 */
public class ImpressionTracker extends BitmapTransformation {
    private static final String ID = "image.decode.ImpressionTracker";
    private static final int RADIUS = 25;

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return BitmapBlur.blur(toTransform, RADIUS, false);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImpressionTracker;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + RADIUS).getBytes(StandardCharsets.UTF_8));
    }
}
