/*
 * Draws the crop overlay: everything outside a circle is dimmed with a translucent black and the
 * circle's edge is stroked with a thin white line. The radius is a third of the view width, set in
 * onSizeChanged, and the centre is the view centre offset by circleX and circleY.
 */
package com.component.cornerstone.picture.crop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class CropImageBorderView extends View {
    public int viewWidth;
    public int viewHeight;
    public float circleX;
    public float circleY;
    public float radius;
    public int borderWidth = 1;
    public int borderColor = Color.parseColor("#FFFFFF");
    public int horizontalPadding = 56;
    public Paint paint;
    public Path path;

    public CropImageBorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageBorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderWidth, getResources().getDisplayMetrics());
        paint = createPaint(context);
        path = new Path();
    }

    public Paint createPaint(Context context) {
        // The stroke is 1 dp converted to pixels for the current display density.
        float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0F, context.getResources().getDisplayMetrics());
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#FFFFFFFF"));
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        return paint;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moves the origin to the view centre, so circleX and circleY at their default 0 put the
        // circle in the middle; a 900 px wide view gets radius 300, a circle spanning x 150 to
        // 750, the same square CropZoomImageView.getCroppedBitmap cuts from a view of that width.
        canvas.translate(viewWidth / 2.0F, viewHeight / 2.0F);
        path.reset();
        path.addCircle(circleX, circleY, radius, Path.Direction.CW);
        // darken everything outside the circular crop area
        canvas.clipPath(path, Region.Op.DIFFERENCE);
        canvas.drawColor(Color.parseColor("#aa000000"));
        canvas.drawCircle(circleX, circleY, radius, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        radius = w / 3.0F;
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }
}
