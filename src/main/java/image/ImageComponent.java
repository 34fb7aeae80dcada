/*
 * Adds two hooks to the image loader base: a builder-configuration step that does nothing here,
 * and an enabled flag that is always true.
 */
package image;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

public abstract class ImageComponent extends ImageLoaderBase {
    public void configure(Context context, GlideBuilder config) {
    }

    public boolean isEnabled() {
        return true;
    }
}
