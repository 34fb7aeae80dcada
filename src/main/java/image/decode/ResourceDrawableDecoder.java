/*
 * Wraps any bitmap-producing decoder so its results come out as BitmapDrawable resources built
 * with the given Resources. Whether a source is handled is decided entirely by the inner decoder.
 */
package image.decode;

import android.content.res.Resources;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

import java.io.IOException;

public class ResourceDrawableDecoder implements ResourceDecoder {
    public final Resources resources;

    public final ResourceDecoder decoder;

    public ResourceDrawableDecoder(Resources resources, ResourceDecoder decoder) {
        this.resources = (Resources) Preconditions.checkNotNull(resources);
        this.decoder = (ResourceDecoder) Preconditions.checkNotNull(decoder);
    }

    @Override
    public Resource decode(Object source, int width, int height, Options options) throws IOException {
        Resource resource = this.decoder.decode(source, width, height, options);
        // A null result from the inner decoder stays null, because obtain skips wrapping when
        // there is nothing to wrap.
        return BitmapDrawableResource.obtain(this.resources, resource);
    }

    @Override
    public boolean handles(Object source, Options options) throws IOException {
        return this.decoder.handles(source, options);
    }
}
