package app.analytics3;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

/** A name/value pair of a cloud answer (ConfigTable items). */
public final class FlatStringRecord extends Table {
    public FlatStringRecord wrap(int i, ByteBuffer bb) {
        __reset(i, bb);
        return this;
    }

    public String getName() {
        int o = __offset(4);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public String getValue() {
        int o = __offset(6);
        return o != 0 ? __string(o + bb_pos) : null;
    }
}
