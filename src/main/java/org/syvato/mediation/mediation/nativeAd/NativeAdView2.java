/*
 * FrameLayout used as a native ad container that fills a holder's media slot and can constrain its
 * own aspect ratio. addMediaView clears holder.mediaView and fills it with either a new ImageView
 * loaded by Glide from iconUrl or a caller-supplied custom view. The slot is sized from this
 * view's own layout params. When BasicPropConfig reports isMax, onMeasure caps height at 1.18
 * times the width or width at height divided by 0.56, depending on which dimension the parent
 * fixes. The three-argument constructor does the work for the two shorter ones.
 */
package org.syvato.mediation.mediation.nativeAd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import org.syvato.mediation.mediation.basic.cloud.BasicPropConfig;

public class NativeAdView2 extends FrameLayout {

    /**
     * Replaced by a new instance on each default-render addMediaView call. That image is added to
     * holder.mediaView, not to this layout, so getMainImageView returns the most recent one
     * wherever it lives.
     */
    ImageView mainImageView;

    private boolean canChangeHeight;
    private boolean canChangeWith;

    private final boolean isFirstIn;

    public NativeAdView2(@NonNull Context context) {
        this(context, null);
    }

    public NativeAdView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeAdView2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        isFirstIn = true;
    }

    private void init() {
        mainImageView = new ImageView(getContext());
        mainImageView.setId(android.R.id.icon1);
        ViewGroup.LayoutParams mainLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mainImageView, mainLayoutParams);
    }

    public void addMediaView(NativeViewHolder holder, String iconUrl) {
        addMediaView(null, holder, iconUrl);
    }

    public void addMediaView(NativeViewHolder holder, String iconUrl, ImageView.ScaleType scaleType) {
        addMediaView(null, holder, iconUrl, scaleType);
    }

    public void addMediaView(ViewGroup nativeCustomRender, NativeViewHolder holder, String iconUrl) {
        addMediaView(nativeCustomRender, holder, iconUrl, ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * A null holder or a null media slot makes this a silent no-op.
     */
    public void addMediaView(ViewGroup nativeCustomRender, NativeViewHolder holder, String iconUrl, ImageView.ScaleType scaleType) {
        if (holder == null || holder.mediaView == null) {
            return;
        }

        // This view must already have layout params, for example from being attached to a parent,
        // or reading the width fails.
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        ViewGroup.LayoutParams newLayoutParams = new ViewGroup.LayoutParams(layoutParams.width, layoutParams.height);
        // A 0 dimension, as used with layout weights, becomes MATCH_PARENT; for example, params of
        // 0 by WRAP_CONTENT become MATCH_PARENT by WRAP_CONTENT.
        if (layoutParams.width == 0) {
            newLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (layoutParams.height == 0) {
            newLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        // Both branches clear the media slot first, so it ends up holding exactly one child.
        if (nativeCustomRender == null) {
            holder.mediaView.removeAllViews();

            mainImageView = new ImageView(holder.mediaView.getContext());
            mainImageView.setScaleType(scaleType);
            mainImageView.setLayoutParams(newLayoutParams);
            holder.mediaView.addView(mainImageView);
            // Glide loads the image asynchronously and is bound to this view's context, not the
            // media view's.
            Glide.with(getContext()).load(iconUrl).into(mainImageView);
        } else {
            holder.mediaView.removeAllViews();
            nativeCustomRender.setLayoutParams(newLayoutParams);
            // A custom view that still has a parent makes addView throw IllegalStateException, so
            // callers must detach it first.
            holder.mediaView.addView(nativeCustomRender);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The ratio limits apply only when isMax is set; otherwise measuring is plain FrameLayout.
        if (BasicPropConfig.getInstance().isMax()) {
            int widthMeasureMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMeasureMode = MeasureSpec.getMode(heightMeasureSpec);

            int measuredWidth;
            int measuredHeight;

            // With no child, content size is the spec size minus padding. Otherwise the first
            // child is measured against the unchanged specs and its size is used.
            View firstChild = getChildAt(0);
            if (firstChild == null) {
                measuredWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
                measuredHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
            } else {
                measureChild(firstChild, widthMeasureSpec, heightMeasureSpec);
                measuredWidth = firstChild.getMeasuredWidth();
                measuredHeight = firstChild.getMeasuredHeight();
            }

            // Cap the height at 1.18 times the width when only the width is fixed
            if (widthMeasureMode == MeasureSpec.EXACTLY && heightMeasureMode != MeasureSpec.EXACTLY) {
                measuredWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
                // Example with no padding: an exact width of 400 and a child height of 600 give a
                // ratio of 1.5, so the height becomes exactly (int)(472 + 0.5) = 472.
                float heightRatio = measuredHeight * 1.0f / measuredWidth;
                if (heightRatio >= 1.18) {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(getPaddingTop() + (int) ((measuredWidth * 1.18) + 0.5) + getPaddingBottom(), MeasureSpec.EXACTLY);
                }
            // Widen to keep at least a 0.56 height-to-width ratio when only the height is fixed
            } else if (widthMeasureMode != MeasureSpec.EXACTLY && heightMeasureMode == MeasureSpec.EXACTLY) {
                measuredHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
                float heightRatio = measuredHeight * 1.0f / measuredWidth;
                // Example with no padding: an exact height of 280 and a child width of 600 give a
                // ratio of 0.467, so the width is set exactly to (int)(500 + 0.5) = 500. A child
                // width of 400 gives 0.7 and is left unchanged. The zero-width test keeps an empty
                // child on this path.
                if (measuredWidth == 0 || heightRatio <= 0.56) {
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(getPaddingLeft() + (int) ((measuredHeight / 0.56) + 0.5) + getPaddingRight(), MeasureSpec.EXACTLY);
                }
            }
        }
        // The replaced specs are EXACTLY, so FrameLayout sizes itself and its children to the
        // capped size even if the parent's original bound was smaller.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public ImageView getMainImageView() {
        return mainImageView;
    }
}
