package android.widget.appcompat.ex;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class DialogImageView extends AppCompatImageView {
    public final Path clipPath = new Path();

    public DialogImageView(Context ctx) {
        this(ctx, null);
    }
    public DialogImageView(Context ctx, AttributeSet attr) {
        this(ctx, attr, 0);
    }
    public DialogImageView(Context ctx, AttributeSet attr, int defStyle) {
        super(ctx, attr, defStyle);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void onDraw(Canvas ca) {
        ca.clipPath(clipPath);
        try {
            super.onDraw(ca);
        } catch (Exception e) {
            // drawing failures are ignored
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        final int r = (int) (2 * Resources.getSystem().getDisplayMetrics().density + 0.5F);
        clipPath.reset();
        clipPath.moveTo(0, h);
        clipPath.lineTo(0, h - r);
        clipPath.arcTo(new RectF(0, 0, 2 * r, 2 * r), 180, 90, false);
        clipPath.lineTo(w - r, 0);
        clipPath.arcTo(new RectF(w - 2 * r, 0, w, 2 * r), -90, 90, false);
        clipPath.lineTo(w, h);
        clipPath.close();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        setVisibility(VISIBLE);
    }

}
