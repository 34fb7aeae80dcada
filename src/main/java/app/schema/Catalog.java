package app.schema;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Catalog extends Table {

    // ルートオブジェクトを取得
    public static Catalog getRootAs(ByteBuffer _bb, Catalog obj) {
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        return (obj).init(_bb.getInt(_bb.position()) + _bb.position(), _bb);
    }
    // オブジェクトを初期化
    public Catalog init(int _i, ByteBuffer _bb) { initFields(_i, _bb); return this; }
    // 位置とバッファをセット
    public void initFields(int _i, ByteBuffer _bb) { this.az = _i; this.bz = _bb; }

    // Countを取得
    public int getCount() {
        int o = bz(6);
        return o != 0 ?  bz.getInt(o + az) : 0;
    }
    // Itemを取得
    public Item getItem() { return getItem(new Item()); }
    public Item getItem(Item obj) { int o = bz(12); return o != 0 ? obj.init(az(o + az), bz) : null; }
    // Titleを取得
    public String getTitle() { int o = bz(4); return o != 0 ? cz(o + az) : null; }
    // Labelを取得
    public String getLabel() { int o = bz(10); return o != 0 ? cz(o + az) : null; }
}
