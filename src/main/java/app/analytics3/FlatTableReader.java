package app.analytics3;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

/** One namespace of a RootTable: name, version (type), publish time, entries (EventEntryTable). */
public final class FlatTableReader extends Table {
    public FlatTableReader wrap(int i, ByteBuffer bb) {
        __reset(i, bb);
        return this;
    }

    public String getName() {
        int o = __offset(4);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public int getVersion() {
        int o = __offset(6);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    public long getPublishTime() {
        int o = __offset(8);
        return o != 0 ? bb.getLong(o + bb_pos) : 0L;
    }

    public int getItemsLength() {
        int o = __offset(10);
        return o != 0 ? __vector_len(o) : 0;
    }

    public EventEntryTable getItem(int j) {
        int o = __offset(10);
        return o != 0 ? new EventEntryTable().wrap(__indirect(__vector(o) + j * 4), bb) : null;
    }
}
