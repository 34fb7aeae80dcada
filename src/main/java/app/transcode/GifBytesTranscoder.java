/*
 * Copies the raw bytes behind a GifDrawable's buffer into a new byte-array resource.
 */
package app.transcode;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.util.ByteBufferUtil;

import com.bumptech.glide.load.Options;

import java.nio.ByteBuffer;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.bytes.BytesResource;

public class GifBytesTranscoder implements ResourceTranscoder {

  @Override public Resource transcode(Resource toTranscode, Options options) {
    GifDrawable gifData = (GifDrawable) toTranscode.get();
    ByteBuffer byteBuffer = gifData.getBuffer();
    // The input resource is not recycled here, so it stays owned by the caller.
    return new BytesResource(ByteBufferUtil.toBytes(byteBuffer));
  }
}
