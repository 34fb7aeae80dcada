/*
 * Turns a decoded Bitmap resource into a byte-array resource by compressing it with the format and
 * quality fixed at construction.
 */
package app.transcode;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.bytes.BytesResource;

/**
 * An {@link ResourceTranscoder ResourceTranscoder} that converts {@link Bitmap
 * Bitmaps} into bytes using {@link Bitmap#compress(android.graphics.Bitmap.CompressFormat, int,
 * java.io.OutputStream)}.
 *
 */
public class BitmapBytesTranscoder implements ResourceTranscoder {
  public final Bitmap.CompressFormat format;
  public final int quality;

  public BitmapBytesTranscoder() {
    // The default is JPEG at quality 100, the top of the 0 to 100 range that Bitmap.compress
    // accepts.
    this(Bitmap.CompressFormat.JPEG, 100 /*quality*/);
  }

  public BitmapBytesTranscoder(Bitmap.CompressFormat format, int quality) {
    this.format = format;
    this.quality = quality;
  }

  @Override
  public Resource transcode(Resource resource, Options options) {
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    // The cast assumes the resource holds a Bitmap; any other content throws ClassCastException.
    Bitmap bitmap = (Bitmap) resource.get();
    bitmap.compress(format, quality, os);
    // The input is recycled once its pixels are in the stream, so the caller must not use it after
    // transcode returns.
    resource.recycle();
    return new BytesResource(os.toByteArray());
  }
}
