package app.transcode;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

/**
 * An interface for converting a resource from one type to another.
 */
public interface  ResourceTranscoder {
  Resource transcode(Resource toTranscode, Options options);
}
