package cache;

import com.jaldera.tagent.R;

/**
 * Placeholder drawable of the picture selector's Glide engine (res: PictureSelector's ps_image_placeholder).
 */
public final class CacheStrategy {
    public static final int DEFAULT = R.drawable.ps_image_placeholder;

    private CacheStrategy() {
    }
}
