/*
 * An ImageView that loads its picture from a URL through Glide and catches any Throwable raised
 * while drawing, so a drawing error is discarded instead of propagating.
 */
package org.syvato.mediation.common.baseApi.source.nativeAd;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class RemoteImageView extends ImageView{
    public String imageUrl;

    public RemoteImageView(Context context) {
        super(context);
    }

    /**
     * width and height are not used; an empty or null URL returns early and leaves imageUrl at its
     * previous value.
     */
    public void loadImage(String imageUrl,int width,int height) {
        if (TextUtils.isEmpty(imageUrl)) return;
        this.imageUrl = imageUrl;
        com.bumptech.glide.Glide.with(getContext())
                .load(this.imageUrl)
                .into(this);

    }
    @Override
    public void dispatchDraw(Canvas canvas) {
        try {
            super.dispatchDraw(canvas);
        } catch (Throwable ex) {
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Throwable ex) {
        }
    }

    public void setImage(String url) {
        // Passes the layout size, or -1 for both when no layout params are set yet.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if(layoutParams != null){
            loadImage(url,layoutParams.width,layoutParams.height);
        }else {
            loadImage(url, -1,-1);
        }
    }
}
