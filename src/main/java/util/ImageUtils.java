/*
 * Shrinks images so they fit within a configurable fraction of the screen. calcImageSize computes
 * the target size from BasicPropConfig's image scale. scaleDrawable and the ImageView path then
 * redraw the image at that size, and images that are already small enough keep their size.
 * checkResize follows first children down a view tree until it reaches an ImageView, whose
 * drawable it replaces with a resized bitmap.
 */
package util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.syvato.mediation.mediation.basic.SdkContext;
import org.syvato.mediation.mediation.basic.cloud.BasicPropConfig;

public class ImageUtils {

    private static final String TAG = "Luna.ImageUtils";

    public static int[] calcImageSize(int imgWidth, int imgHeight, int screenWidth, int screenHeight) {
        int width = imgWidth;
        int height = imgHeight;
        double imageScale = BasicPropConfig.getInstance().getImageScale();
        // Resizing happens only when a side exceeds its limit, which is the screen side times
        // imageScale. Both sides are divided by the larger overflow factor, which keeps the aspect
        // ratio. Example: a 3000x1000 image on a 1000x2000 screen with scale 0.5 gives factorW =
        // 3000/0.5/1000 = 6 and factorH = 1000/0.5/2000 = 1, so the result is 500x166, truncated
        // from 166.67.
        if (imgWidth > screenWidth * imageScale || imgHeight > screenHeight * imageScale) {
            double factorW = (double) imgWidth / imageScale / screenWidth;
            double factorH = (double) imgHeight / imageScale / screenHeight;
            double factor = Math.max(factorW, factorH);
            height = (int) (imgHeight / factor);
            width = (int) (imgWidth / factor);
        }
        return new int[]{width, height};
    }

    public static void checkResize(View view) {
        if (view == null) {
            return;
        }
        if (view instanceof ImageView) {
            scaleDrawable((ImageView) view);
        } else if (view instanceof ViewGroup) {
            // Only the first child of each ViewGroup is followed, so other children are not
            // resized; an empty group ends the walk because getChildAt(0) then returns null.
            checkResize(((ViewGroup) view).getChildAt(0));
        }
    }

    private static Bitmap drawableToBitmap(Drawable drawable) // drawable 转换成 bitmap
    {
        int width = drawable.getIntrinsicWidth();   // 取 drawable 的长宽
        int height = drawable.getIntrinsicHeight();
        // Translucent drawables need an alpha channel, so they get ARGB_8888, while fully opaque
        // ones use the smaller RGB_565.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        // createBitmap throws for a zero or negative size, so a drawable with no intrinsic size,
        // reported as -1, cannot be converted.
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);  // 建立对应 bitmap
        Canvas canvas = new Canvas(bitmap);         // 建立对应 bitmap 的画布
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);      // 把 drawable 内容画到画布中
        return bitmap;
    }

    private static int getScreenHeight() {
        DisplayMetrics displayMetrics = SdkContext.getContext().getResources().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    private static int getScreenWidth() {
        DisplayMetrics displayMetrics = SdkContext.getContext().getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    public static Drawable scaleDrawable(Drawable drawable) {
        if(drawable == null) {
            return null;
        }
        int[] size = calcImageSize(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), getScreenWidth(),
                getScreenHeight());
        // Returns a new drawable; the input's only change is that its bounds are reset during
        // conversion.
        return zoomDrawable(drawable, size[0], size[1]);
    }

    public static Drawable zoomDrawable(Drawable drawable, int w, int h) {
        int width = drawable.getIntrinsicWidth();   // 取 drawable 的长宽
        int height = drawable.getIntrinsicHeight();
        Bitmap oldbmp = drawableToBitmap(drawable);  // 把 drawable 转换成 bitmap
        Matrix matrix = new Matrix();    // 创建操作图片用的 matrix 对象
        // The scale factors map the intrinsic size onto w by h; for example, 3000 wide scaled to
        // 500 gives about 0.1667.
        float scaleWidth = ((float) w / width);   // 计算缩放比例
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidth, scaleHeight);         // 设置缩放比例
        // The last argument turns on filtering, which smooths the scaled pixels.
        Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height, matrix, true);       // 建立新的 bitmap ，其内容是对原 bitmap 的缩放后的图
        return new BitmapDrawable(null, newbmp);      // 把 bitmap 转换成 drawable 并返回
    }

    private static void scaleDrawable(ImageView imageView) {
        final Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return;
        }
        int[] arr = calcImageSize(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), getScreenWidth(), getScreenHeight());
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        // Unlike zoomDrawable, this path draws the drawable straight into a bitmap of the target
        // size by setting its bounds, with no full-size intermediate bitmap.
        Bitmap bitmap = Bitmap.createBitmap(arr[0], arr[1], config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, arr[0], arr[1]);
        drawable.draw(canvas);
        // The ImageView's drawable is replaced, and the old drawable keeps the new bounds
        // afterwards.
        imageView.setImageBitmap(bitmap);
    }
}
