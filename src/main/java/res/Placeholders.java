package res;

import com.jaldera.tagent.R;

/**
 * Placeholder images of app.image.ImageLoader (res/drawable): DEFAULT is shown while a picture loads and when it
 * fails.
 */
public final class Placeholders {
    public static final int DEFAULT = R.drawable.bg_agent_image_place_icon;

    private Placeholders() {
    }
}
