/*
 * Draws a twelve-spoke loading spinner turned in 30-degree steps. The animator drives
 * onAnimationUpdate, which snaps its value to a multiple of 30, stores it in rotation and
 * invalidates the drawable. draw rotates the canvas by rotation and paints one cached spoke path
 * twelve times. start registers the update listener and stop removes it.
 */
package ui.spinner;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

public class SpinnerDrawable extends SpinnerBaseDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {
    public int lastWidth=0;
    public int lastHeight=0;
    public Path spokePath;
    public int rotation=0;

    public ValueAnimator animator;

    public SpinnerDrawable(){
        spokePath=new Path();
        animator = ValueAnimator.ofInt(30, 360*10);
        animator.setDuration(10000);
        animator.setInterpolator(null);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();

        // Spoke size scales with the width, at least 1 pixel. For a width of 44 the unit is 2,
        // which gives a capsule from x 32 to 44, 4 pixels thick and centred vertically.
        float unit = Math.max(1, width / 22.0f);

        if (lastWidth != width || lastHeight != height) {
            spokePath.reset();
            spokePath.addCircle(width - unit, height / 2.0f, unit, Path.Direction.CW);
            spokePath.addRect(width - unit * 5, height / 2.0f - unit, width - unit, height / 2.0f + unit, Path.Direction.CW);
            spokePath.addCircle(width - unit * 5, height / 2.0f, unit, Path.Direction.CW);
            lastWidth = width;
            lastHeight = height;
        }

        canvas.save();
        canvas.rotate(rotation, width / 2.0f, height / 2.0f);
        for (int i = 0; i < 12; i++) {
            // Alpha grows by 17 per spoke from 85, so successive spokes get brighter around the
            // circle; this overrides any alpha set through setAlpha.
            int alpha = 85 + i * 17;
            paint.setAlpha(alpha);
            canvas.rotate(30, width / 2.0f, height / 2.0f);
            canvas.drawPath(spokePath, paint);
        }
        canvas.restore();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Integer division snaps the value down: 47 becomes 30 and 61 becomes 60.
        int val = (Integer) valueAnimator.getAnimatedValue() / 30 * 30;
        rotation = val;
        invalidateSelf();
    }

    @Override
    public void start() {
        if (!animator.isRunning()) {
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }
}
