/*
 * Glide Transformation that returns the input resource unchanged for any target size, through a
 * shared instance. It adds nothing to the disk cache key.
 */
package app.resource;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Transformation;

import java.security.MessageDigest;

public final class IdentityTransformation implements Transformation {

    public static final Transformation INSTANCE = new IdentityTransformation();

    public static IdentityTransformation getInstance() {
        // The cast holds because INSTANCE is created as an IdentityTransformation.
        return (IdentityTransformation) INSTANCE;
    }

    @Override
    public Resource transform(Context context, Resource resource, int outWidth, int outHeight) {
        return resource;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Do nothing.
    }
}
