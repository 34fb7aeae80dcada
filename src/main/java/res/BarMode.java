package res;

import com.jaldera.tagent.R;

/**
 * Status bar colours of the base activities (res/values/colors.xml).
 */
public final class BarMode {
    public static final int base = R.color.main_transparent;
    public static final int first = R.color.main_transparent;

    private BarMode() {
    }
}
