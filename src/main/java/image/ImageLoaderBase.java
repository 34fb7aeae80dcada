/*
 * Gives subclasses one empty hook that receives a context, the Glide instance and its registry.
 */
package image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

public abstract class ImageLoaderBase {
    public void initialize(Context context, Glide glideRegistry, Registry glideOptions) {
    }
}
