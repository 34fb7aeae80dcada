package app.transcode;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * A {@link ResourceTranscoder ResourceTranscoder} that converts, if possible, a {@link Drawable
 * Drawable} into a {@link Bitmap Bitmap} and then uses the given transcoder to convert the
 * new {@link Bitmap Bitmap} into a resource.
 */
public final class DrawableTranscoder implements ResourceTranscoder {
  public final BitmapPool bitmapPool;
  public final ResourceTranscoder bitmapTranscoder;
  public final ResourceTranscoder gifTranscoder;

  /**
   * Constructor for a DrawableTranscoder.
   *
   * @param bitmapPool The pool used to allocate new {@link Bitmap}s.
   * @param bitmapTranscoder The transcoder to transcode from {@link Bitmap} to another resource
   *                         type.
   */
  public DrawableTranscoder(BitmapPool bitmapPool, ResourceTranscoder bitmapTranscoder,
      ResourceTranscoder gifTranscoder) {
    this.bitmapPool = bitmapPool;
    this.bitmapTranscoder = bitmapTranscoder;
    this.gifTranscoder = gifTranscoder;
  }

  @Override
  public Resource transcode(Resource toTranscode, Options options) {
    Drawable drawable = (Drawable) toTranscode.get();
    if (drawable instanceof BitmapDrawable) {
      return bitmapTranscoder.transcode(BitmapResource.obtain(
          ((BitmapDrawable) drawable).getBitmap(), bitmapPool), options);
    } else if (drawable instanceof GifDrawable) {
      return gifTranscoder.transcode(passThrough(toTranscode), options);
    } else {
      // We can only handle BitmapDrawables and GifDrawables.
      return null;
    }
  }

  public static Resource passThrough(Resource toTranscode) {
    return toTranscode;
  }
}
