package res;

import com.jaldera.tagent.R;

/**
 * Default placeholder and error picture of app.image.ImageLoader (PictureSelector's ps_image_placeholder).
 */
public final class Placeholders {
    public static final int DEFAULT = R.drawable.ps_image_placeholder;

    private Placeholders() {
    }
}
