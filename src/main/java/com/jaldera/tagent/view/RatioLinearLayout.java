/*
 * Relative layout that sets its own height from the width it is offered. It uses one of two
 * fractions read from XML attributes; a fraction of zero means that mode is off, and if both are
 * zero it measures normally.
 */
package com.jaldera.tagent.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.jaldera.tagent.StyleableAttrIds;

public class RatioLinearLayout extends RelativeLayout {
    public float heightRatio;
    public float aspectRatio;

    public RatioLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        // Index 1 of this attribute set feeds heightRatio and index 0 feeds aspectRatio. Both
        // default to 0 when the attribute is absent.
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrIds.attrIdSet140);
        heightRatio = array.getFraction(1, 1, 1, 0);
        aspectRatio = array.getFraction(0, 1, 1, 0);
        array.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // heightRatio wins when both are set. For example, a width of 400 with heightRatio 0.5
        // forces an exact height of 200.
        if (heightRatio != 0) {
            int height = (int) (width * heightRatio);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        } else if (aspectRatio != 0) {
            // Here the width is divided rather than multiplied, so a width of 400 with aspectRatio
            // 2 gives 200. The cast truncates, which means 401 / 2 gives 200.
            int height = (int) (width / aspectRatio);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
