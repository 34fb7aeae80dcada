package app.analytics3;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

/** The nested table of a RecordTable (slot 10). */
public final class ConfigRecord extends Table {
    public ConfigRecord init(int i, ByteBuffer bb) {
        __reset(i, bb);
        return this;
    }
}
