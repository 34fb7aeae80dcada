package app.analytics3;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class ConfigTable extends Table {

    public static ConfigTable getRootAsConfig(ByteBuffer _bb) {
        ConfigTable obj = new ConfigTable();
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        obj.__reset(_bb.getInt(_bb.position()) + _bb.position(), _bb);
        return obj;
    }

    public String getName() {
        int o = __offset(4);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public short getCode() {
        int o = __offset(6);
        return o != 0 ? bb.getShort(o + bb_pos) : 0;
    }

    public int getCount() {
        int o = __offset(8);
        return o != 0 ? __vector_len(o) : 0;
    }

    public FlatStringRecord getItem(int j) {
        FlatStringRecord obj = new FlatStringRecord();
        int o = __offset(8);
        return o != 0 ? obj.wrap(__indirect(__vector(o) + j * 4), bb) : null;
    }

    public int getTimeout() {
        int o = __offset(10);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

}
