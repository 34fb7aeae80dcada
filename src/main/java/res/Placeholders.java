package res;

import com.jaldera.tagent.R;

/**
 * Placeholder and error image of ImageLoader when the caller names none (res/drawable).
 */
public final class Placeholders {
    public static final int DEFAULT = R.drawable.bg_agent_image_place_icon;

    private Placeholders() {
    }
}
