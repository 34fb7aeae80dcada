package app.analytics3;

import com.google.flatbuffers.FlatBufferBuilder;

/**
 * An event written as one FlatBuffer (EventBatch, FlatBundleEvent); getTypeName() names it.
 */
public abstract class FlatBufferSerializer {
    public abstract String getTypeName();

    public abstract void writeTo(FlatBufferBuilder builder);
}
