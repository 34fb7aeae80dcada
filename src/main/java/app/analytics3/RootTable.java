package app.analytics3;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The cloud config answer that ResponseHandler2 saves: name, flags (0 = ok), level (the sync
 * interval in minutes), config version code, namespaces (FlatTableReader), server time, message.
 */
public final class RootTable extends Table {
    public static RootTable getRootAs(ByteBuffer bb) {
        RootTable obj = new RootTable();
        bb.order(ByteOrder.LITTLE_ENDIAN);
        obj.__reset(bb.getInt(bb.position()) + bb.position(), bb);
        return obj;
    }

    public String getName() {
        int o = __offset(4);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public int getFlags() {
        int o = __offset(6);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    public short getLevel() {
        int o = __offset(8);
        return o != 0 ? bb.getShort(o + bb_pos) : 0;
    }

    public int getVersionCode() {
        int o = __offset(10);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    public int getItemsLength() {
        int o = __offset(12);
        return o != 0 ? __vector_len(o) : 0;
    }

    public FlatTableReader getItem(int j) {
        int o = __offset(12);
        return o != 0 ? new FlatTableReader().wrap(__indirect(__vector(o) + j * 4), bb) : null;
    }

    public long getTimeMillis() {
        int o = __offset(14);
        return o != 0 ? bb.getLong(o + bb_pos) : 0L;
    }

    public String getMessage() {
        int o = __offset(16);
        return o != 0 ? __string(o + bb_pos) : null;
    }
}
