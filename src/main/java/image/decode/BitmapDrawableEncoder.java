/*
 * Lets an encoder of bitmap resources also write drawable resources to disk, by unwrapping the
 * drawable's bitmap and passing it on. encode casts its input and calls encodeBitmap, which builds
 * a BitmapResource tied to the shared pool and delegates to the wrapped encoder. The encode
 * strategy also comes from the wrapped encoder unchanged.
 */
package image.decode;

import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.io.File;

public class BitmapDrawableEncoder implements ResourceEncoder {
    public final BitmapPool bitmapPool;

    public final ResourceEncoder encoder;

    public BitmapDrawableEncoder(BitmapPool bitmapPool, ResourceEncoder encoder) {
        this.bitmapPool = bitmapPool;
        this.encoder = encoder;
    }

    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        return this.encoder.getEncodeStrategy(options);
    }

    @Override
    public boolean encode(Object data, File file, Options options) {
        Resource resource = (Resource) data;
        return this.encodeBitmap(resource, file, options);
    }

    public boolean encodeBitmap(Resource resource, File file, Options options) {
        // The cast throws ClassCastException if the resource holds any drawable other than a
        // BitmapDrawable.
        BitmapResource bitmapResource = new BitmapResource(((BitmapDrawable) resource.get()).getBitmap(), this.bitmapPool);
        return this.encoder.encode(bitmapResource, file, options);
    }
}
