package app.transcode;

import java.util.ArrayList;
import java.util.List;

/**
 * A class for registering {@link ResourceTranscoder
 * ResourceTranscoders} used to transcode one resource type to another.
 */
public class TranscoderRegistry {
  public final List<TranscoderEntry> transcoders = new ArrayList<>();

  /**
   * Register the given {@link ResourceTranscoder} to convert from
   * one type of resource to another.
   *
   * @param decodedClass The current resource class.
   * @param transcodedClass The resource class we want to convert to.
   * @param transcoder The transcoder that will convert the resource.
   */
  public synchronized void register(Class decodedClass,
      Class transcodedClass, ResourceTranscoder transcoder) {
    transcoders.add(new TranscoderEntry(decodedClass, transcodedClass, transcoder));
  }

  /**
   * Returns a list of classes we can transcode from decodedClass
   * to transcodedClass.
   *
   * @param decodedClass The current resource class.
   * @param transcodedClass The resource class we want to convert to.
   */
  public synchronized List<Class> getTranscodeClasses(
      Class decodedClass, Class transcodedClass) {
    List<Class> result = new ArrayList<>();
    // Short circuit for the case where no transcoding is required.
    if (transcodedClass.isAssignableFrom(decodedClass)) {
      result.add(transcodedClass);
      return result;
    }
    for (TranscoderEntry entry : transcoders) {
      if (entry.matches(decodedClass, transcodedClass)) {
        if (!result.contains(entry.transcodedClass)) {
          result.add(entry.transcodedClass);
        }
      }
    }
    return result;
  }

  /**
   *  Returns the {@link ResourceTranscoder} registered to convert from decodedClass to transcodedClass or throws an
   *  {@link java.lang.IllegalArgumentException} if no such transcoder has been registered.
   *
   * @param decodedClass The current resource class.
   * @param transcodedClass The resource class we want to convert to.
   */
  public synchronized ResourceTranscoder getTranscoder(
      Class decodedClass, Class transcodedClass) {
    // Short circuit for the case where the transcode class is the same as the decode class.
    if (transcodedClass.isAssignableFrom(decodedClass)) {
      return UnitTranscoder.getInstance();
    }

    for (TranscoderEntry entry : transcoders) {
      if (entry.matches(decodedClass, transcodedClass)) {
        return entry.transcoder;
      }
    }
    throw new IllegalArgumentException("No transcoder registered to transcode from "
        + decodedClass + "" + transcodedClass);
  }

  public static final class TranscoderEntry {
    public final Class decodedClass;
    public final Class transcodedClass;
    public final ResourceTranscoder transcoder;

    public TranscoderEntry(Class decodedClass, Class transcodedClass,
        ResourceTranscoder transcoder) {
      this.decodedClass = decodedClass;
      this.transcodedClass = transcodedClass;
      this.transcoder = transcoder;
    }

    public boolean matches(Class decodedClass, Class transcodedClass) {
      return this.decodedClass.isAssignableFrom(decodedClass)
          && transcodedClass.isAssignableFrom(this.transcodedClass);
    }
  }
}
