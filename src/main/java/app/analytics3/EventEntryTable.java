package app.analytics3;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

/** One key/value of a namespace; type 0 stores it, 1 deletes it, -1 keeps it in memory only. */
public final class EventEntryTable extends Table {
    public EventEntryTable wrap(int i, ByteBuffer bb) {
        __reset(i, bb);
        return this;
    }

    public String getKey() {
        int o = __offset(4);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public String getValue() {
        int o = __offset(6);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public byte getType() {
        int o = __offset(8);
        return o != 0 ? bb.get(o + bb_pos) : 0;
    }
}
