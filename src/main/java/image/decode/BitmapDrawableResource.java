/*
 * Presents a bitmap resource as a BitmapDrawable resource and delegates size, recycling and
 * initialisation to the wrapped resource.
 */
package image.decode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public final class BitmapDrawableResource implements Resource, Initializable {
    public final Resources resources;

    public final Resource resource;

    public BitmapDrawableResource(Resources resources, Resource resource) {
        // Both arguments must be non-null, because checkNotNull throws on null. That is why obtain
        // returns null instead of constructing when the inner resource is missing.
        this.resources = (Resources) Preconditions.checkNotNull(resources);
        this.resource = (Resource) Preconditions.checkNotNull(resource);
    }

    public static Resource obtain(Resources resources, Resource resource) {
        return resource == null ? null : new BitmapDrawableResource(resources, resource);
    }

    @Override
    public Class getResourceClass() {
        return BitmapDrawable.class;
    }

    @Override
    public BitmapDrawable get() {
        // Each call builds a new drawable around the same bitmap, so callers get separate
        // drawables that share pixels.
        return new BitmapDrawable(this.resources, (Bitmap) this.resource.get());
    }

    @Override
    public int getSize() {
        return this.resource.getSize();
    }

    @Override
    public void recycle() {
        this.resource.recycle();
    }

    @Override
    public void initialize() {
        Resource resource = this.resource;
        // The inner resource is initialised only if it supports initialisation; other resources
        // need nothing before use.
        if (resource instanceof Initializable) {
            ((Initializable) resource).initialize();
        }
    }
}
