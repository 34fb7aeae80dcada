package r;

import com.jaldera.tagent.R;

/**
 * Window animation style of the list popup (values/styles.xml).
 */
public final class PopupStyle {
    public static final int popup_animation = R.style.popup_animation;
    public static final int DEFAULT_GRAVITY = android.view.Gravity.CENTER;

    private PopupStyle() {
    }
}
