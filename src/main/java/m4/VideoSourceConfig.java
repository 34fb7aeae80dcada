package m4;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Binding adapters of the data-binding layouts (adapter_mine, adapter_dream_card_unopen): the row icon
 * by resource id, and an image by url with a placeholder that also stands for a failed load.
 */
public final class VideoSourceConfig {
    private VideoSourceConfig() {
    }

    public static void setIconResource(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }

    public static void loadImage(ImageView imageView, String url, Drawable placeholder) {
        Glide.with(imageView.getContext()).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }
}
