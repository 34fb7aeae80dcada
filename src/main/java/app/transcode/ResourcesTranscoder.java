/*
 * Wraps a decoded resource in a BitmapDrawableResource bound to the Android Resources given at
 * construction.
 */
package app.transcode;

import android.content.res.Resources;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import image.decode.BitmapDrawableResource;

public class ResourcesTranscoder implements ResourceTranscoder {
  public final Resources resources;

  public ResourcesTranscoder(Resources resources) {
    // A null Resources fails at construction with an exception, rather than later during a
    // transcode.
    this.resources = Preconditions.checkNotNull(resources);
  }

  @Override public Resource transcode(Resource resource, Options options) {
    return BitmapDrawableResource.obtain(resources, resource);
  }
}
