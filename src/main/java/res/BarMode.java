package res;

import com.jaldera.tagent.R;

/**
 * Status bar colours of the base screens (res/values/colors.xml): base is the pages' common background,
 * first the list pages' (the same colour).
 */
public final class BarMode {
    public static final int base = R.color.common_bg_color;
    public static final int first = R.color.common_bg_color;

    private BarMode() {
    }
}
