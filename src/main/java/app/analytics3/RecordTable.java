/*
 * Reads a FlatBuffers root table from a buffer positioned at its root offset, forcing
 * little-endian order. Returns the nested ConfigRecord at vtable offset 10, or null when that
 * field is absent.
 */
package app.analytics3;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class RecordTable extends Table {
    public static RecordTable fromBuffer(ByteBuffer bb) {
        RecordTable t = new RecordTable();
        bb.order(ByteOrder.LITTLE_ENDIAN);
        t.__reset(bb.getInt(bb.position()) + bb.position(), bb);
        return t;
    }

    public ConfigRecord getNestedTable() {
        ConfigRecord t = new ConfigRecord();
        int i = __offset(10);
        if (i != 0) {
            return t.init(__indirect(i + this.bb_pos), this.bb);
        }
        return null;
    }
}
