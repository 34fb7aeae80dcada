/*
 * MediaView that keeps its content at a width-to-height ratio. When exactly one of the two measure
 * specs is EXACTLY, onMeasure derives the other dimension from the ratio, adds padding and forces
 * it to EXACTLY before MediaView measures. setMediaRatio stores the ratio and turns zero into
 * 16/9.
 */
package org.syvato.mediation.source.Admob;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.MediaView;

public final class RatioMediaView extends MediaView {
    /**
     * Width divided by height; 0 until set, and any value of 0.05 or less turns ratio sizing off.
     */
    private float mediaRatio;

    public RatioMediaView(@NonNull Context context) {
        super(context);
    }

    public RatioMediaView(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioMediaView(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RatioMediaView(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);

        // Sizes exclude padding so the ratio applies to content only; padding is added back when
        // the new spec is built.
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        // derive the free dimension from the fixed one using the media ratio
        if (widthMode == View.MeasureSpec.EXACTLY && heightMode != View.MeasureSpec.EXACTLY && mediaRatio > 0.05F) {
            // Height = width / ratio, rounded. For example, width 960 with no padding and ratio
            // 16/9 gives 540 (960 / 1.7777778 + 0.5 = about 540.5, truncated to 540).
            int newHeightSize = getPaddingTop() + (int) (((float) widthSize / mediaRatio) + 0.5F) + getPaddingBottom();
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(newHeightSize, View.MeasureSpec.EXACTLY);
        } else if (widthMode != View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY && mediaRatio > 0.05F) {
            // Width = height * ratio, rounded. For example, height 540 at 16/9 gives about 960.0 +
            // 0.5, truncated to 960.
            int newWidthSize = getPaddingLeft() + (int) (((float) heightSize * mediaRatio) + 0.5F) + getPaddingRight();
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(newWidthSize, View.MeasureSpec.EXACTLY);
        }

        // When both or neither dimension is EXACTLY, or no usable ratio is set, the specs pass
        // through unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMediaRatio(float ratio) {
        // Only an exact zero is replaced; a negative ratio is stored as is and then disables ratio
        // sizing through the 0.05 check.
        if (ratio == 0.0F) {
            ratio = 16/9F;
        }

        this.mediaRatio = ratio;
    }
}
