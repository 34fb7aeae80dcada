package app.analytics3;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** The cloud answer that CloudResponseParser reads: name, code, label/value entries, label, count. */
public final class ConfigTable2 extends Table {
    public static ConfigTable2 from(ByteBuffer bb) {
        ConfigTable2 obj = new ConfigTable2();
        bb.order(ByteOrder.LITTLE_ENDIAN);
        obj.__reset(bb.getInt(bb.position()) + bb.position(), bb);
        return obj;
    }

    public String getName() {
        int o = __offset(4);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public int getCode() {
        int o = __offset(6);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    public int getLength() {
        int o = __offset(8);
        return o != 0 ? __vector_len(o) : 0;
    }

    public DeviceInfoTable getEntry(int j) {
        int o = __offset(8);
        return o != 0 ? new DeviceInfoTable().wrap(__indirect(__vector(o) + j * 4), bb) : null;
    }

    public String getLabel() {
        int o = __offset(10);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public int getCount() {
        int o = __offset(12);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }
}
