/*
 * Combines a zoomable image view with a circular border overlay for picking an avatar crop. The
 * constructor inflates both children and passes the horizontalPadding attribute to each;
 * setImageUri loads the picture into the zoom view, and saveCropImage cuts the framed square and
 * hands it to AvatarSaver, reporting the saved path or an error through SaveCropListener.
 */
package com.component.cornerstone.picture.crop.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.avatar.AvatarSaver;

import res.LayoutIds;
import res.Styleable;
import res.ViewIds;

public class CropImageLayout extends RelativeLayout {
    public int horizontalPadding = 0;
    public Context context;
    public CropZoomImageView zoomImageView;
    public CropImageBorderView borderView;

    public CropImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutInflater.from(context).inflate(LayoutIds.common_crop_image_layout, this);
        zoomImageView = (CropZoomImageView) findViewById(ViewIds.crop_zoom_image);
        borderView = (CropImageBorderView) findViewById(ViewIds.crop_border);
        TypedArray array = context.obtainStyledAttributes(attrs, Styleable.CropImageLayout);
        // The padding defaults to 0 when the attribute is absent; the typed array is recycled only
        // after both children have received it.
        int padding = horizontalPadding = (int) array.getDimension(Styleable.CropImageLayout_horizontalPadding, 0.0F);
        zoomImageView.setHorizontalPadding(padding);
        borderView.setHorizontalPadding(horizontalPadding);
        array.recycle();
    }

    /**
     * 裁剪并保存图片，结果通过回调返回
     *
     * @return 没有可裁剪的图片时返回 false
     */
    public boolean saveCropImage(SaveCropListener saveCropListener) {
        Bitmap bitmap = zoomImageView.getCroppedBitmap();
        if (bitmap != null) {
            // An empty path from the saver counts as failure and calls onError; any other string
            // is passed to onSuccess.
            AvatarSaver.INSTANCE.saveBitmap(bitmap, result -> {
                String path = (String) result;
                if (path.isEmpty()) {
                    saveCropListener.onError();
                } else {
                    saveCropListener.onSuccess(path);
                }
                return null;
            });
            bitmap.recycle();
            // true only means a cropped bitmap existed and was passed to the saver; success or
            // failure is reported through the listener.
            return true;
        }
        return false;
    }

    public void setImageUri(Uri uri) {
        // A null uri is ignored and the current image stays.
        if (uri == null) {
            return;
        }
        // remote and content images load by uri string, local files by file path
        String path = !uri.toString().contains("http://") && !uri.toString().contains("https://")
                && !"content".equals(uri.getScheme()) ? uri.getPath()
                : uri.toString();
        // Memory and disk caching are both turned off, so each call decodes the source afresh
        // rather than reusing an earlier bitmap.
        RequestOptions options = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context).asBitmap().load(path).apply(options).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // The decoded bitmap becomes the zoom view's image and the source kept for
                // cropping; nothing is done when Glide clears the target.
                zoomImageView.setOriginBitmap(resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {}
        });
    }

    public interface SaveCropListener {
        void onError();

        void onSuccess(String path);
    }
}
