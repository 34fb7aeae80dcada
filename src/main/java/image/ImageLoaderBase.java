package image;

import android.content.Context;

import com.bumptech.glide.bz_2;
import com.bumptech.glide.iz_2;

public abstract class ImageLoaderBase {
    public void initialize(Context context, bz_2 glideRegistry, iz_2 glideOptions) {
    }
}
