package app.analytics3;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

/** A label/value entry of a ConfigTable2. */
public final class DeviceInfoTable extends Table {
    public DeviceInfoTable wrap(int i, ByteBuffer bb) {
        __reset(i, bb);
        return this;
    }

    public String getLabel() {
        int o = __offset(4);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public String getValue() {
        int o = __offset(6);
        return o != 0 ? __string(o + bb_pos) : null;
    }
}
