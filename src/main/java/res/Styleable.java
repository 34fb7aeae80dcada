package res;

import com.jaldera.tagent.R;

/**
 * Attribute sets of the crop view (values/attrs.xml).
 */
public final class Styleable {
    public static final int[] CropImageLayout = R.styleable.CropImageLayout;
    public static final int CropImageLayout_horizontalPadding = R.styleable.CropImageLayout_horizontalPadding;

    private Styleable() {
    }
}
