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

import ui.refresh2.RefreshHeaderMarker;
import ui.refresh2.RefreshKernel;
import ui.refresh2.RefreshLayoutHolder;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import refreshstate.VideoSourceConfig;

import refreshbase.WaveBaseHeader;

import refreshwidget.CircleImageView;
import refreshwidget.WaveDrawable;
import refreshwidget.WaveStyleable;

import util.DimenUtils;

public class WaveRefreshHeader extends WaveBaseHeader implements RefreshHeaderMarker {
    public int waveBaseline, waveAmplitude, circleSize;
    public boolean drawWave = false, refreshEnabled = true;
    public boolean finished;
    public Path wavePath;
    public Paint wavePaint;
    public WaveDrawable progressDrawable;
    public ImageView circleView;
    public RefreshState state;

    public WaveRefreshHeader(Context context) {
        this(context, null);
    }

    public WaveRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        style = VideoSourceConfig.STYLE_DEFAULT;
        setMinimumHeight(DimenUtils.dp2px(100f));

        progressDrawable = new WaveDrawable(this);
        progressDrawable.setColors(0xFF0099CC, 0xFFFF4444, 0xFF669900, 0xFFAA66CC, 0xFFFF8800);
        circleView = new CircleImageView(context, 0xfffafafa);
        circleView.setImageDrawable(progressDrawable);
        circleView.setAlpha(0f);
        addView(circleView);

        circleSize = (int) (40 * getResources().getDisplayMetrics().density);
        wavePath = new Path();
        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
        wavePaint.setStyle(Paint.Style.FILL);

        final TypedArray ta = context.obtainStyledAttributes(attrs, WaveStyleable.ATTRS);
        drawWave = ta.getBoolean(WaveStyleable.DRAW_WAVE, drawWave);
        refreshEnabled = ta.getBoolean(WaveStyleable.REFRESH_ENABLED, refreshEnabled);
        wavePaint.setColor(ta.getColor(WaveStyleable.WAVE_COLOR, 0xFF11BBFF));
        if (ta.hasValue(WaveStyleable.SHADOW_RADIUS)) {
            float shadowRadius = ta.getDimensionPixelOffset(WaveStyleable.SHADOW_RADIUS, 0);
            int shadowColor = ta.getColor(WaveStyleable.SHADOW_COLOR, 0xFF000000);
            wavePaint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        drawWave = ta.getBoolean(WaveStyleable.DRAW_WAVE_ALT, drawWave);
        refreshEnabled = ta.getBoolean(WaveStyleable.REFRESH_ENABLED_ALT, refreshEnabled);
        if (ta.hasValue(WaveStyleable.WAVE_COLOR_ALT)) {
            wavePaint.setColor(ta.getColor(WaveStyleable.WAVE_COLOR_ALT, 0xFF11BBFF));
        }
        if (ta.hasValue(WaveStyleable.SHADOW_RADIUS_ALT)) {
            float shadowRadius = ta.getDimensionPixelOffset(WaveStyleable.SHADOW_RADIUS_ALT, 0);
            int shadowColor = ta.getColor(WaveStyleable.SHADOW_COLOR, 0xFF000000);
            wavePaint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        ta.recycle();
    }

    @Override
    public void onPullDownReleased(RefreshLayoutHolder refreshLayoutHolder, int headerHeight, int extendHeight) {
        progressDrawable.start();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Curved wave whose depth follows the overscroll past the header height
        if (drawWave) {
            wavePath.reset();
            wavePath.lineTo(0, waveBaseline);
            wavePath.quadTo(getMeasuredWidth() / 2f, waveBaseline + 1.9f * waveAmplitude, getMeasuredWidth(), waveBaseline);
            wavePath.lineTo(getMeasuredWidth(), 0);
            canvas.drawPath(wavePath, wavePaint);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public void onStateChanged(RefreshLayoutHolder refreshLayoutHolder, RefreshState oldState, RefreshState newState) {
        final ImageView mCircleView = this.circleView;
        this.state = newState;
        switch (newState) {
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
    public void onStartAnimator(RefreshKernel refreshKernel, int headerHeight, int extendHeight) {
        if (!drawWave) refreshKernel.setFooterNoMoreData(this, false);
        if (isInEditMode()) {
            waveAmplitude = waveBaseline = headerHeight / 2;
        }
    }

    @Override
    public int onFinish(RefreshLayoutHolder refreshLayoutHolder, boolean isSuccess) {
        ImageView ci = circleView;
        progressDrawable.stop();
        ci.animate().scaleX(0).scaleY(0);
        finished = true;
        return 0;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
        if (state == RefreshState.Refreshing) return;
        if (drawWave) {
            waveBaseline = Math.min(offset, headerHeight);
            waveAmplitude = Math.max(0, offset - headerHeight);
            postInvalidate();
        }
        if (isDragging || !progressDrawable.isRunning() && !finished) {
            if (state != RefreshState.Refreshing) {
                float radio = Math.min(1, Math.abs(1f * offset / headerHeight));
                float skipRadio = (float) Math.max(radio - 4.0 / 10, 0);
                float tensionRadio = skipRadio * 5f / 3f;
                double tensionSlingshotPercent =
                        Math.max(0, Math.min(Math.abs(offset) - headerHeight, headerHeight * 2f) / (float) headerHeight);
                double extraTension = tensionSlingshotPercent / 4f - Math.pow(tensionSlingshotPercent / 4f, 2);
                float strokeStart = (float) (extraTension * 2f);
                float progress = Math.min(0.8f, tensionRadio * 0.8f);

                WaveDrawable progressDrawable = this.progressDrawable;
                progressDrawable.setWaveEnabled(true);
                progressDrawable.setWaveRange(0, progress);
                progressDrawable.setScale(Math.min(1, tensionRadio));
                float rotation = (-0.25f + 0.4f * tensionRadio + strokeStart * 2) * 0.5f;
                progressDrawable.setPhase(rotation);
            }

            final ImageView mCircleView = this.circleView;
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
        if (isInEditMode() && waveBaseline > 0) {
            int left = width / 2 - cWidth / 2;
            int top = waveBaseline - cHeight / 2;
            circle.layout(left, top, width / 2 + cWidth / 2, top + cHeight);
            progressDrawable.setWaveEnabled(true);
            progressDrawable.setWaveRange(0, 0.8f);
            progressDrawable.setScale(1);
            circle.setAlpha(1);
            circle.setVisibility(VISIBLE);
        } else {
            int left = width / 2 - cWidth / 2;
            int top = -cHeight;
            circle.layout(left, top, width / 2 + cWidth / 2, 0);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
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
        if (colors.length > 0) {
            wavePaint.setColor(colors[0]);
        }
    }
}
