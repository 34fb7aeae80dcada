package popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * Draws ListPopup's background: a rounded box of the popup's size in backColor, with a triangle
 * (tranWidth wide, tranHeight tall) on the edge facing the anchor, pointing at the anchor's center.
 */
public class ShadowView extends View {
   public int[] contentPosition = new int[2];
   public int[] posCenterPosition = new int[2];
   public int radius;
   public int posViewHeight;
   public int viewWidth;
   public int viewHeight;
   public boolean showDown;
   public int tranWidth;
   public int tranHeight;
   public int backColor;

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

   /**
    * The popup shows below the anchor when showDown is set, so the triangle is on the top edge;
    * otherwise it is on the bottom edge.
    */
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
      float center = Math.min(Math.max(posCenterPosition[0] - contentPosition[0], tranWidth / 2f), width - tranWidth / 2f);
      Path path = new Path();
      path.moveTo(center - tranWidth / 2f, showDown ? top : bottom);
      path.lineTo(center, showDown ? 0 : height);
      path.lineTo(center + tranWidth / 2f, showDown ? top : bottom);
      path.close();
      canvas.drawPath(path, paint);
      return bitmap;
   }
}
