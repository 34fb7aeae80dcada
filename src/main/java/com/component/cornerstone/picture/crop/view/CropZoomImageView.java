/*
 * Image view the user pans and pinch-zooms behind a square crop frame, all through one shared
 * Matrix. The frame is the view width minus horizontalPadding on each side; onGlobalLayout derives
 * verticalPadding so the frame is square, then scales and centres the image once. Touches feed a
 * ScaleGestureDetector (zoom between minScale and 4, then keepCenter) and an averaged-pointer drag
 * (then keepInside); getCroppedBitmap renders the view and cuts out a square.
 */
package com.component.cornerstone.picture.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public class CropZoomImageView extends AppCompatImageView implements ScaleGestureDetector.OnScaleGestureListener,
        View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {
    public int horizontalPadding;
    /**
     * Set in onGlobalLayout: with a 1080 x 1920 view and padding 90 the frame is 900 px and this
     * becomes (1920 - 900) / 2 = 510.
     */
    public int verticalPadding;
    public Bitmap mOriginalBitmap;
    public int lastPointerCount;
    public float lastX;
    public float lastY;
    /**
     * Half of the fitting scale chosen in onGlobalLayout; pinching out stops here, while 4 is the
     * fixed upper bound.
     */
    public float minScale = 1.0F;
    public final float[] matrixValues = new float[9];
    /**
     * Stays true until a layout pass sees a drawable, so a bitmap set after the first layout still
     * gets fitted once.
     */
    public boolean firstLayout = true;
    public final Matrix matrix = new Matrix();
    public ScaleGestureDetector scaleDetector;

    public CropZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ImageView.ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, this);
        setOnTouchListener(this);
    }

    /**
     * 移动后不让图片边缘进入裁剪框内
     */
    public final void keepInside() {
        // Measures the image against the crop frame and corrects an axis only when the image is at
        // least as large as the frame there; with width 1080 and padding 90 the frame spans 90 to
        // 990, so a left edge at 120 gives deltaX = -30.
        RectF rect = getMatrixRectF();
        int width = getWidth();
        int height = getHeight();
        float deltaX = 0.0F;
        if (rect.width() >= width - horizontalPadding * 2) {
            if (rect.left > horizontalPadding) {
                deltaX = -rect.left + horizontalPadding;
            }
            if (rect.right < width - horizontalPadding) {
                deltaX = width - horizontalPadding - rect.right;
            }
        }
        float deltaY = 0.0F;
        if (rect.height() >= height - verticalPadding * 2) {
            if (rect.top > verticalPadding) {
                deltaY = -rect.top + verticalPadding;
            }
            if (rect.bottom < height - verticalPadding) {
                deltaY = height - verticalPadding - rect.bottom;
            }
        }
        matrix.postTranslate(deltaX, deltaY);
    }

    /**
     * 缩放后填满视图，比视图小时居中
     */
    public final void keepCenter() {
        // Edges are pulled to the view edges only when the image is larger than the whole view; an
        // axis where it is smaller is centred instead.
        RectF rect = getMatrixRectF();
        float width = getWidth();
        float height = getHeight();
        float deltaX = 0.0F;
        if (rect.width() > width) {
            if (rect.left > 0.0F) {
                deltaX = -rect.left;
            }
            if (rect.right < width) {
                deltaX = width - rect.right;
            }
        }
        float deltaY = 0.0F;
        if (rect.height() > height) {
            if (rect.top > 0.0F) {
                deltaY = -rect.top;
            }
            if (rect.bottom < height) {
                deltaY = height - rect.bottom;
            }
        }
        if (rect.width() < width) {
            // Moves the image centre to the view centre: width 1000 and an image spanning 100 to
            // 500 give 500 - 500 + 200 = 200, so it ends at 300 to 700.
            deltaX = width * 0.5F - rect.right + rect.width() * 0.5F;
        }
        if (rect.height() < height) {
            deltaY = height * 0.5F - rect.bottom + rect.height() * 0.5F;
        }
        matrix.postTranslate(deltaX, deltaY);
    }

    /**
     * 获取手势缩放 后的新 图片 bitmap
     *
     * @return 最终的裁剪图片
     */
    public Bitmap getCroppedBitmap() {
        if (mOriginalBitmap != null) {
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The square is two thirds of the width with a sixth on each side, centred vertically;
            // integer division on width 1080 gives left 180, size 720 and top (height - 720) / 2.
            int left = getWidth() / 6;
            int size = getWidth() / 3 * 2;
            int top = (getHeight() - size) / 2;
            Bitmap cropped;
            try {
                canvas.clipRect(left, top, getWidth() - left, getHeight() - top);
                // Draws the view with its current matrix into the offscreen bitmap, so the crop
                // holds what the user sees, clipped to the square.
                super.draw(canvas);
                cropped = Bitmap.createBitmap(bitmap, left, top, getWidth() / 3 * 2, getWidth() / 3 * 2);
            } catch (Exception e) {
                e.printStackTrace();
                // Reached when the square does not fit; with width 1080 a view shorter than 720 px
                // makes top negative and createBitmap throws, so the padding-based frame is cut
                // instead.
                canvas.clipRect(horizontalPadding, verticalPadding, getWidth() - horizontalPadding, getHeight() - verticalPadding);
                super.draw(canvas);
                cropped = Bitmap.createBitmap(bitmap, horizontalPadding, verticalPadding, getWidth() - horizontalPadding * 2,
                        getHeight() - verticalPadding * 2);
            }
            bitmap.recycle();
            return cropped;
        }
        return null;
    }

    public RectF getMatrixRectF() {
        Matrix matrix = this.matrix;
        RectF rect = new RectF();
        Drawable drawable = getDrawable();
        if (drawable != null) {
            rect.set(0.0F, 0.0F, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            matrix.mapRect(rect);
        }
        return rect;
    }

    /**
     * Every scale applied in this class is uniform, so the X scale entry stands for the whole zoom
     * level.
     */
    public final float getScale() {
        matrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    /**
     * 首次布局时根据 宽高比 缩放并居中显示
     */
    @Override
    public void onGlobalLayout() {
        if (firstLayout) {
            Drawable drawable = getDrawable();
            if (drawable == null) {
                return;
            }
            int width = getWidth();
            int height = getHeight();
            int drawableWidth = drawable.getIntrinsicWidth();
            int drawableHeight = drawable.getIntrinsicHeight();
            int padding = horizontalPadding;
            // the crop frame is a square as wide as the view minus the horizontal padding
            int vertical = (height - (width - padding * 2)) / 2;
            verticalPadding = vertical;
            float scale;
            // Fit rules with a 900 x 900 frame: a 600 x 1200 image is only narrower, giving 900 /
            // 600 = 1.5; an only-shorter image scales by height; if both sides are smaller the
            // larger factor wins; an image covering the frame keeps 1.0.
            if (drawableWidth < width - padding * 2 && drawableHeight >= height - vertical * 2) {
                scale = (width * 1.0F - padding * 2) / drawableWidth;
            } else {
                scale = 1.0F;
            }
            if (drawableHeight < height - vertical * 2 && drawableWidth >= width - padding * 2) {
                scale = (height * 1.0F - vertical * 2) / drawableHeight;
            }
            if (drawableWidth < width - padding * 2 && drawableHeight < height - vertical * 2) {
                scale = Math.max((width * 1.0F - padding * 2) / drawableWidth, (height * 1.0F - vertical * 2) / drawableHeight);
            }
            minScale = scale / 2.0F;
            // Centres the drawable by its intrinsic size first, using integer division, then
            // scales about the view centre so it stays centred.
            matrix.postTranslate((width - drawableWidth) / 2, (height - drawableHeight) / 2);
            matrix.postScale(scale, scale, width / 2, height / 2);
            setImageMatrix(matrix);
            firstLayout = false;
        }
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (getDrawable() == null) {
            return true;
        }
        float scale = getScale();
        float scaleFactor = detector.getScaleFactor();
        // Zooms only in a direction that still has room; at scale 3.8 a factor of 1.1 would give
        // 4.18, so it is clamped to 4 / 3.8, about 1.053.
        if (scale < 4.0F && scaleFactor > 1.0F || scale > minScale && scaleFactor < 1.0F) {
            if (scaleFactor * scale < minScale) {
                scaleFactor = minScale / scale;
            }
            if (scaleFactor * scale > 4.0F) {
                scaleFactor = 4.0F / scale;
            }
            matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
            keepCenter();
            setImageMatrix(matrix);
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {}

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The detector sees every event first; the drag below still runs during a pinch, using the
        // average of all pointers as its position.
        scaleDetector.onTouchEvent(event);
        int pointerCount = event.getPointerCount();
        float sumX = 0.0F;
        float sumY = 0.0F;
        for (int i = 0; i < pointerCount; i++) {
            sumX += event.getX(i);
            sumY += event.getY(i);
        }
        float count = pointerCount;
        float x = sumX / count;
        float y = sumY / count;
        // restart the drag from the new centre when fingers are added or lifted
        if (pointerCount != lastPointerCount) {
            lastX = x;
            lastY = y;
        }
        lastPointerCount = pointerCount;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // After a pointer change lastX and lastY were just reset, so dx and dy are 0 and
                // the image does not jump.
                float dx = x - lastX;
                float dy = y - lastY;
                getMatrixRectF();
                if (getDrawable() != null) {
                    matrix.postTranslate(dx, dy);
                    keepInside();
                    setImageMatrix(matrix);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastPointerCount = 0;
                break;
            default:
                break;
        }
        return true;
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    public void setOriginBitmap(Bitmap bitmap) {
        // Kept so getCroppedBitmap can tell whether an image is present; drawing uses the drawable
        // set by setImageBitmap.
        this.mOriginalBitmap = bitmap;
        setImageBitmap(bitmap);
    }
}
