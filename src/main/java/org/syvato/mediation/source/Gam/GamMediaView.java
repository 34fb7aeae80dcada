/*
 * A media view that keeps a width-to-height ratio: when exactly one dimension is fixed, onMeasure
 * derives the other from mediaRatio, which setMediaRatio sets.
 */
package org.syvato.mediation.source.Gam;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.MediaView;

public final class GamMediaView extends MediaView {
    private float mediaRatio;

    public GamMediaView(@NonNull Context context) {
        super(context);
    }

    public GamMediaView(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
    }

    public GamMediaView(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GamMediaView(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        // Padding is removed here and added back below, so the ratio applies only to the content
        // area.
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        // Example: an exact width of 1080 with no padding and a ratio of 16/9 gives a height of
        // (int)(607.5 + 0.5) = 608. Ratios at or below 0.05, including the unset 0, leave both
        // specs unchanged. Both specs are also left unchanged when both dimensions are exact or
        // neither is.
        if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode != MeasureSpec.EXACTLY && mediaRatio > 0.05f) {
            height = (int) (width / mediaRatio + 0.5f) + getPaddingTop() + getPaddingBottom();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else if (widthSpecMode != MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY && mediaRatio > 0.05f) {
            width = (int) (height * mediaRatio + 0.5f) + getPaddingLeft() + getPaddingRight();
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMediaRatio(float f) {
        // A zero ratio becomes the 16:9 default, so a ratio of 0 from getMediaRatio still gets
        // sizing.
        mediaRatio = f == 0 ? 16.0f / 9 : f;
    }


}
