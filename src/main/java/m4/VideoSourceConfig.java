package m4;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.component.cornerstone.utils.CommonExtKt;

/**
 * Binding adapters of the data-binding layouts (adapter_mine, adapter_dream_card_unopen): the row icon
 * by resource id, and an image by url with a placeholder that also stands for a failed load; fragment_chat's picture
 * (corner radius in dp, none when null) and click handlers, item_msg_left's avatar.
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

    public static void loadImage(ImageView imageView, String url, Drawable placeholder, Integer radius) {
        RequestBuilder<Drawable> request = Glide.with(imageView.getContext()).load(url).placeholder(placeholder).error(placeholder);
        if (radius != null) {
            request = request.transform(new CenterCrop(), new RoundedCorners(CommonExtKt.dp2px((float) radius)));
        }
        request.into(imageView);
    }

    public static void setOnClick(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public static void setAvatar(ImageView imageView, String url, Drawable placeholder) {
        loadImage(imageView, url, placeholder);
    }
}
