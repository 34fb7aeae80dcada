/*
 * Provides a pull-to-refresh header for the SmartRefreshLayout library. It draws an optional
 * curved wave behind a circular material progress spinner. The layout reports drag offsets to
 * onMoving, which stores the wave's baseline and depth for dispatchDraw and poses the spinner
 * arrow and circle. onStateChanged resets the circle when a new pull starts. onReleased starts the
 * spinner and onFinish stops and shrinks it. The shared fields finished and state decide whether
 * later moves may still change the spinner.
 */
package ui.refresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.ColorInt;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import com.scwang.smart.refresh.header.material.CircleImageView;
import com.scwang.smart.refresh.header.material.MaterialProgressDrawable;
import com.scwang.smart.refresh.header.material.R;

import util.DimenUtils;

public class WaveRefreshHeader extends SimpleComponent implements RefreshHeader {
    /**
     * waveBaseline and waveAmplitude are set by onMoving, or in edit mode by onInitialized.
     * circleSize is the spinner's side length in pixels.
     */
    public int waveBaseline, waveAmplitude, circleSize;
    public boolean drawWave = false, refreshEnabled = true;
    /**
     * Set by onFinish and cleared when a new pull begins. It stops an idle spinner from being
     * re-posed after finishing.
     */
    public boolean finished;
    public Path wavePath;
    public Paint wavePaint;
    public MaterialProgressDrawable progressDrawable;
    public ImageView circleView;
    public RefreshState state;

    public WaveRefreshHeader(Context context) {
        this(context, null);
    }

    public WaveRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mSpinnerStyle = SpinnerStyle.MatchLayout;
        setMinimumHeight(DimenUtils.dp2px(100f));

        progressDrawable = new MaterialProgressDrawable(this);
        progressDrawable.setColorSchemeColors(0xFF0099CC, 0xFFFF4444, 0xFF669900, 0xFFAA66CC, 0xFFFF8800);
        circleView = new CircleImageView(context, 0xfffafafa);
        circleView.setImageDrawable(progressDrawable);
        circleView.setAlpha(0f);
        addView(circleView);

        // 40 dp in pixels. At density 2 this gives 80 px.
        circleSize = (int) (40 * getResources().getDisplayMetrics().density);
        wavePath = new Path();
        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
        wavePaint.setStyle(Paint.Style.FILL);

        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MaterialHeader);
        // The srl attributes are read first, and the mh attributes below then override them when
        // present.
        drawWave = ta.getBoolean(R.styleable.MaterialHeader_srlShowBezierWave, drawWave);
        refreshEnabled = ta.getBoolean(R.styleable.MaterialHeader_srlScrollableWhenRefreshing, refreshEnabled);
        wavePaint.setColor(ta.getColor(R.styleable.MaterialHeader_srlPrimaryColor, 0xFF11BBFF));
        if (ta.hasValue(R.styleable.MaterialHeader_srlShadowRadius)) {
            float shadowRadius = ta.getDimensionPixelOffset(R.styleable.MaterialHeader_srlShadowRadius, 0);
            int shadowColor = ta.getColor(R.styleable.MaterialHeader_mhShadowColor, 0xFF000000);
            wavePaint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
            // The paint has a shadow layer, so the header switches to a software layer so that the
            // shadow is drawn.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        drawWave = ta.getBoolean(R.styleable.MaterialHeader_mhShowBezierWave, drawWave);
        refreshEnabled = ta.getBoolean(R.styleable.MaterialHeader_mhScrollableWhenRefreshing, refreshEnabled);
        if (ta.hasValue(R.styleable.MaterialHeader_mhPrimaryColor)) {
            wavePaint.setColor(ta.getColor(R.styleable.MaterialHeader_mhPrimaryColor, 0xFF11BBFF));
        }
        if (ta.hasValue(R.styleable.MaterialHeader_mhShadowRadius)) {
            float shadowRadius = ta.getDimensionPixelOffset(R.styleable.MaterialHeader_mhShadowRadius, 0);
            int shadowColor = ta.getColor(R.styleable.MaterialHeader_mhShadowColor, 0xFF000000);
            wavePaint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        ta.recycle();
    }

    @Override
    public void onReleased(RefreshLayout refreshLayoutHolder, int headerHeight, int extendHeight) {
        progressDrawable.start();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Curved wave whose depth follows the overscroll past the header height
        if (drawWave) {
            wavePath.reset();
            // The path runs down the left edge to the baseline and curves to the right edge. It
            // then goes back up to the top, and the fill closes it. At mid-width a quadratic curve
            // reaches half its control offset, so the wave's lowest point is baseline + 0.95 ×
            // amplitude. With baseline 100 and amplitude 50, that point is at 147.5.
            wavePath.lineTo(0, waveBaseline);
            wavePath.quadTo(getMeasuredWidth() / 2f, waveBaseline + 1.9f * waveAmplitude, getMeasuredWidth(), waveBaseline);
            wavePath.lineTo(getMeasuredWidth(), 0);
            canvas.drawPath(wavePath, wavePaint);
        }
        // Children are drawn after the wave, so the circle stays on top of it.
        super.dispatchDraw(canvas);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayoutHolder, RefreshState oldState, RefreshState newState) {
        final ImageView mCircleView = this.circleView;
        this.state = newState;
        switch (newState) {
            // Only a new pull-down resets the circle's position, scale and visibility, undoing the
            // shrink done in onFinish. Every other state only records newState.
            case PullDownToRefresh:
                finished = false;
                mCircleView.setVisibility(View.VISIBLE);
                mCircleView.setTranslationY(0);
                mCircleView.setScaleX(1f);
                mCircleView.setScaleY(1f);
            default:
                break;
        }
    }

    @Override
    public void onInitialized(RefreshKernel refreshKernel, int headerHeight, int extendHeight) {
        // Without a wave, this passes false to the kernel's default content translation for this
        // header.
        if (!drawWave) refreshKernel.requestDefaultTranslationContentFor(this, false);
        if (isInEditMode()) {
            // In the editor preview, the wave and the circle's layout use half the header height.
            waveAmplitude = waveBaseline = headerHeight / 2;
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayoutHolder, boolean isSuccess) {
        ImageView ci = circleView;
        // Stops the spinner and animates the circle to zero scale. Returning 0 asks the layout for
        // no extra delay.
        progressDrawable.stop();
        ci.animate().scaleX(0).scaleY(0);
        finished = true;
        return 0;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
        // While refreshing, drag updates are ignored, so the wave and spinner keep their pose.
        if (state == RefreshState.Refreshing) return;
        if (drawWave) {
            // The baseline follows the offset up to the header height, and any overscroll beyond
            // that becomes the wave's depth. For header 100 and offset 150, this gives baseline
            // 100 and amplitude 50.
            waveBaseline = Math.min(offset, headerHeight);
            waveAmplitude = Math.max(0, offset - headerHeight);
            postInvalidate();
        }
        // The && binds first. The spinner is posed while dragging, or when it is neither running
        // nor finished, for example as it springs back before refresh starts.
        if (isDragging || !progressDrawable.isRunning() && !finished) {
            if (state != RefreshState.Refreshing) {
                // Worked example with header 100 and offset 150. radio is 1, skipRadio 0.6 and
                // tensionRadio 1.0. Slingshot is 50/100 = 0.5, so extraTension = 0.125 − 0.015625
                // = 0.109375 and strokeStart = 0.21875. Progress is capped at 0.8, and rotation =
                // (−0.25 + 0.4 + 0.4375) × 0.5 = 0.29375. At offset 70, the slingshot term is
                // clamped to 0, so progress is 0.4 and the arrow scale 0.5.
                float radio = Math.min(1, Math.abs(1f * offset / headerHeight));
                float skipRadio = (float) Math.max(radio - 4.0 / 10, 0);
                float tensionRadio = skipRadio * 5f / 3f;
                double tensionSlingshotPercent =
                        Math.max(0, Math.min(Math.abs(offset) - headerHeight, headerHeight * 2f) / (float) headerHeight);
                double extraTension = tensionSlingshotPercent / 4f - Math.pow(tensionSlingshotPercent / 4f, 2);
                float strokeStart = (float) (extraTension * 2f);
                float progress = Math.min(0.8f, tensionRadio * 0.8f);

                MaterialProgressDrawable progressDrawable = this.progressDrawable;
                progressDrawable.showArrow(true);
                progressDrawable.setStartEndTrim(0, progress);
                progressDrawable.setArrowScale(Math.min(1, tensionRadio));
                float rotation = (-0.25f + 0.4f * tensionRadio + strokeStart * 2) * 0.5f;
                progressDrawable.setProgressRotation(rotation);
            }

            final ImageView mCircleView = this.circleView;
            // The circle follows the finger until it passes half its own size, and then moves at
            // half speed. Alpha reaches 1 once the offset is a quarter of circleSize. With
            // circleSize 80 and offset 70, the translation is min(70, 75) = 70 and the alpha is 1.
            mCircleView.setTranslationY(Math.min(offset, offset / 2f + circleSize / 2f));
            mCircleView.setAlpha(Math.min(1f, offset * 4f / circleSize));
        }
    }

    @Override
    public void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        if (getChildCount() == 0) {
            return;
        }
        final View circle = circleView;
        final int width = getMeasuredWidth();
        final int cWidth = circle.getMeasuredWidth();
        final int cHeight = circle.getMeasuredHeight();
        // In the editor the circle is shown fully drawn, centered on the wave baseline.
        if (isInEditMode() && waveBaseline > 0) {
            int left = width / 2 - cWidth / 2;
            int top = waveBaseline - cHeight / 2;
            circle.layout(left, top, width / 2 + cWidth / 2, top + cHeight);
            progressDrawable.showArrow(true);
            progressDrawable.setStartEndTrim(0, 0.8f);
            progressDrawable.setArrowScale(1);
            circle.setAlpha(1);
            circle.setVisibility(VISIBLE);
        } else {
            int left = width / 2 - cWidth / 2;
            // Normally the circle sits just above the top edge, out of view, until the translation
            // in onMoving brings it down.
            int top = -cHeight;
            circle.layout(left, top, width / 2 + cWidth / 2, 0);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The header takes the full size it is offered, whatever the spec mode. The circle is
        // forced to an exact circleSize square.
        final int w = MeasureSpec.getSize(widthMeasureSpec);
        final int h = MeasureSpec.getSize(heightMeasureSpec);
        super.setMeasuredDimension(w, h);
        final View circle = circleView;
        final int circleWidthMeasureSpec = MeasureSpec.makeMeasureSpec(circleSize, MeasureSpec.EXACTLY);
        final int circleHeightMeasureSpec = MeasureSpec.makeMeasureSpec(circleSize, MeasureSpec.EXACTLY);
        circle.measure(circleWidthMeasureSpec, circleHeightMeasureSpec);
    }

    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {
        // Only the first color is used, and an empty array leaves the wave color unchanged.
        if (colors.length > 0) {
            wavePaint.setColor(colors[0]);
        }
    }
}
