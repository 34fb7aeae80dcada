/*
 * Loads images into an ImageView with Glide through a shared singleton. Each method builds
 * RequestOptions, starts a request from the given Context and model, and uses one drawable
 * resource as both placeholder and error image. The variants differ in cropping, corner rounding,
 * memory-cache skipping and disk-cache strategy. Any exception thrown while building or starting a
 * request is caught and printed, so callers get no signal of it. The two static $default helpers
 * fill in omitted trailing arguments from a bit mask and then call the matching method.
 */
package app.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.RequestBuilder;
import com.component.cornerstone.utils.CommonExtKt;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import image.decode.ImpressionTracker;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.request.RequestOptions;

import res.Placeholders;

import com.bumptech.glide.load.MultiTransformation;

public final class ImageLoader {
    public static final ImageLoader instance = new ImageLoader();

    public final void loadUrl(Context context, String url, ImageView imageView, int resId) {
        try {
            // Skipping the memory cache while caching both source and result on disk
            // (DiskCacheStrategy.ALL) means a repeat load decodes from disk rather than reusing a
            // bitmap held in memory.
            RequestOptions options = (RequestOptions) ((RequestOptions) new RequestOptions().skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.ALL);
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(context).load(url).error(resId)).apply(options).centerCrop()).placeholder(resId)).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadRounded(Context context, Object url, ImageView imageView, float radius, int resId) {
        try {
            // The radius is given in dp, and dp2px converts it to pixels; transforms applies
            // CenterCrop first and then RoundedCorners to the cropped bitmap.
            RequestOptions options = (RequestOptions) ((RequestOptions) new RequestOptions().transform(new RoundedCorners(CommonExtKt.dp2px(radius))))
                    .transforms(new CenterCrop(), new RoundedCorners(CommonExtKt.dp2px(radius)));
            ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(context).load(url).apply(options).error(resId)).placeholder(resId)).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadRounded(Context context, Object url, ImageView imageView, float radius) {
        loadRounded(context, url, imageView, radius, Placeholders.DEFAULT);
    }

    public final void loadBlurred(Context context, String url, ImageView imageView, int resId) {
        try {
            // The corner radius here is a fixed 30 pixels with no dp conversion, and
            // ImpressionTracker runs last, on the bitmap that has already been cropped and
            // rounded.
            MultiTransformation multiTransformation = new MultiTransformation(new CenterCrop(), new RoundedCorners(30), new ImpressionTracker());
            RequestOptions options = (RequestOptions) ((RequestOptions) ((RequestOptions) new RequestOptions().transform(multiTransformation)).skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.ALL);
            ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(context).load(url).apply(options).error(resId)).placeholder(resId)).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadRoundedWithFlag(Context context, Object url, ImageView imageView, float radius, boolean skipDiskCache, int resId) {
        try {
            RequestOptions options = (RequestOptions) ((RequestOptions) ((RequestOptions) ((RequestOptions) new RequestOptions().transform(new RoundedCorners(CommonExtKt.dp2px(radius))))
                    .transforms(new CenterCrop(), new RoundedCorners(CommonExtKt.dp2px(radius)))).skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.ALL);
            RequestBuilder request = com.bumptech.glide.Glide.with(context).load(url).apply(options).error(resId);
            if (skipDiskCache) {
                // This call comes after apply(options), so NONE replaces the ALL set in options;
                // the returned builder is not kept, so the code relies on Glide changing this
                // builder in place.
                request.diskCacheStrategy(DiskCacheStrategy.NONE);
            }
            ((RequestBuilder) ((RequestBuilder) request).placeholder(resId)).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Fills in defaults for the arguments whose bit is set in mask.
    public static void loadRounded$default(ImageLoader imageLoader, Context context, Object model, ImageView imageView, float radius, int resId, int mask, Object ignored) {
        // Bit 16 marks the fifth parameter, resId, as omitted.
        if ((mask & 16) != 0) {
            resId = Placeholders.DEFAULT;
        }
        imageLoader.loadRounded(context, model, imageView, radius, resId);
    }

    // Fills in defaults for the arguments whose bit is set in mask.
    public static void loadRoundedWithFlag$default(ImageLoader imageLoader, Context context, Object model, ImageView imageView, float radius, boolean skipDiskCache, int resId, int mask, Object ignored) {
        // Bits follow parameter position: 16 marks skipDiskCache and 32 marks resId. For example,
        // mask 48 loads with disk caching allowed and Placeholders.DEFAULT as the placeholder.
        if ((mask & 16) != 0) {
            skipDiskCache = false;
        }
        if ((mask & 32) != 0) {
            resId = Placeholders.DEFAULT;
        }
        imageLoader.loadRoundedWithFlag(context, model, imageView, radius, skipDiskCache, resId);
    }
}
