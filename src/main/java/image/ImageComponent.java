package image;

import android.content.Context;

import com.bumptech.glide.cz_2;

public abstract class ImageComponent extends ImageLoaderBase {
    public void configure(Context context, cz_2 config) {
    }

    public boolean isEnabled() {
        return true;
    }
}
