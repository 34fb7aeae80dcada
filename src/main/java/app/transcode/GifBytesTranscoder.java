package app.transcode;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import util.ByteBufferUtil;

import load.TranscodeOptions;

import java.nio.ByteBuffer;

import engine.Resource;

import bytes.ByteArrayResource;

public class GifBytesTranscoder implements ResourceTranscoder {

  @Override public Resource transcode(Resource toTranscode, TranscodeOptions options) {
    GifDrawable gifData = (GifDrawable) toTranscode.get();
    ByteBuffer byteBuffer = gifData.getBuffer();
    return new ByteArrayResource(ByteBufferUtil.toBytes(byteBuffer));
  }
}
