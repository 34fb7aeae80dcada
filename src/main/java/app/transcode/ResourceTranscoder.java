package app.transcode;

import load.TranscodeOptions;

import engine.Resource;

/**
 * An interface for converting a resource from one type to another.
 */
public interface  ResourceTranscoder {
  Resource transcode(Resource toTranscode, TranscodeOptions options);
}
