package popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * ListPopup's background: a rounded panel in backColor with a small triangle pointing at the anchor's centre, drawn
 * into a bitmap of the popup's size. The triangle sits on top when the popup opens downward (showDown), else at the
 * bottom; positions are screen coordinates (the popup's top-left and the anchor's centre).
 */
public class ShadowView extends View {
    private int[] contentPosition = new int[2];
    private int[] posCenterPosition = new int[2];
    private int radius;
    private int posViewHeight;
    private int viewWidth;
    private int viewHeight;
    private boolean showDown;
    private int tranWidth;
    private int tranHeight;
    private int backColor = Color.WHITE;

    public ShadowView(Context context) {
        super(context);
    }

    public void setContentPosition(int[] contentPosition) {
        this.contentPosition = contentPosition;
    }

    public void setPosCenterPosition(int[] posCenterPosition) {
        this.posCenterPosition = posCenterPosition;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setPosViewHeight(int posViewHeight) {
        this.posViewHeight = posViewHeight;
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public void setShowDown(boolean showDown) {
        this.showDown = showDown;
    }

    public void setTranWidth(int tranWidth) {
        this.tranWidth = tranWidth;
    }

    public void setTranHeight(int tranHeight) {
        this.tranHeight = tranHeight;
    }

    public void setBackColor(int backColor) {
        this.backColor = backColor;
    }

    public Bitmap createBitmap() {
        int width = Math.max(1, viewWidth);
        int height = Math.max(1, viewHeight);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(backColor);
        float top = showDown ? tranHeight : 0;
        float bottom = showDown ? height : height - tranHeight;
        canvas.drawRoundRect(new RectF(0, top, width, bottom), radius, radius, paint);
        float half = tranWidth / 2f;
        // The tip follows the anchor's centre but stays off the rounded corners.
        float apex = posCenterPosition[0] - contentPosition[0];
        apex = Math.max(radius + half, Math.min(apex, width - radius - half));
        Path path = new Path();
        float base = showDown ? top : bottom;
        path.moveTo(apex - half, base);
        path.lineTo(apex, showDown ? 0 : height);
        path.lineTo(apex + half, base);
        path.close();
        canvas.drawPath(path, paint);
        return bitmap;
    }
}
