/*
 * MediaView that derives the missing dimension from a width-to-height ratio while measuring. When
 * exactly one dimension is EXACTLY and mediaRatio exceeds 0.05, onMeasure replaces the other spec
 * with an exact size including padding. Otherwise both specs pass through unchanged.
 */
package org.syvato.mediation.googleAd;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.MediaView;

public class AdmobMediaView extends MediaView {
    public AdmobMediaView(@NonNull Context context) {
        super(context);
    }

    public AdmobMediaView(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
    }

    public AdmobMediaView(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AdmobMediaView(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Stays 0 until setMediaRatio is called, which fails the 0.05 check and leaves measurement
     * untouched.
     */
    private float mediaRatio = 0;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY && mediaRatio > 0.05f) {
            // Height follows from the fixed width, rounded to nearest: a 1080 px width at 16/9
            // gives 608 px, plus vertical padding.
            int height = (int) (widthSize / mediaRatio + 0.5f) + getPaddingTop();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingBottom(), MeasureSpec.EXACTLY);
        } else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY && mediaRatio > 0.05f)  {
            // Width follows from the fixed height: 900 px at 16/9 gives 1600 px, plus horizontal
            // padding.
            int width = (int) (heightSize * mediaRatio + 0.5f) + getPaddingLeft();
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width + getPaddingRight(), MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMediaRatio(float ratio) {
        // A ratio of 0 becomes 16/9; negative ratios are stored as given and then fail the 0.05
        // check in onMeasure.
        mediaRatio = ratio == 0 ? 16.0f / 9 : ratio;
    }
}
