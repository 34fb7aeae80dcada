package image.decode;

import android.graphics.drawable.BitmapDrawable;

import codec.EncodeStrategy;
import codec.ResourceEncoder;
import codec.TranscodeOptions;
import engine.Resource;
import pool.BitmapPool;

import java.io.File;

/**
 * Encodes a BitmapDrawable resource by passing its Bitmap to the wrapped encoder. Strategy and the
 * written output both come from that encoder.
 */
public class BitmapDrawableEncoder implements ResourceEncoder {
    public final BitmapPool bitmapPool;

    public final ResourceEncoder encoder;

    public BitmapDrawableEncoder(BitmapPool bitmapPool, ResourceEncoder encoder) {
        this.bitmapPool = bitmapPool;
        this.encoder = encoder;
    }

    @Override
    public EncodeStrategy getEncodeStrategy(TranscodeOptions options) {
        return this.encoder.getEncodeStrategy(options);
    }

    @Override
    public boolean encode(Object data, File file, TranscodeOptions options) {
        Resource resource = (Resource) data;
        return this.encodeBitmap(resource, file, options);
    }

    public boolean encodeBitmap(Resource resource, File file, TranscodeOptions options) {
        // resource.get() must return a BitmapDrawable, or this throws ClassCastException. Only the
        // Bitmap and the bitmap pool reach the inner encoder.
        RecordFormatter bitmapResource = new RecordFormatter(((BitmapDrawable) resource.get()).getBitmap(), this.bitmapPool);
        return this.encoder.encode(bitmapResource, file, options);
    }
}
