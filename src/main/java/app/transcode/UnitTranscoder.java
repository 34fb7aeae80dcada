package app.transcode;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

/**
 * A transcoder that does nothing and returns the input resource.
 */
public class UnitTranscoder implements ResourceTranscoder {
  public static final UnitTranscoder INSTANCE = new UnitTranscoder();

  public static ResourceTranscoder getInstance() {
      return INSTANCE;
  }

  @Override
  public Resource transcode(Resource toTranscode, Options options) {
    return toTranscode;
  }
}
