package com.jaldera.tagent;

/**
 * Attribute sets read by the app's own custom views (values/attrs.xml).
 */
public final class StyleableAttrIds {
    /** RatioLinearLayout: index 0 aspectRatio, index 1 heightRatio. */
    public static final int[] attrIdSet140 = R.styleable.RatioLinearLayout;

    private StyleableAttrIds() {
    }
}
