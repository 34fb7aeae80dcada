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
    public void initFields(int _i, ByteBuffer _bb) { __reset(_i, _bb); }

    // Countを取得
    public int getCount() {
        int o = __offset(6);
        return o != 0 ?  bb.getInt(o + bb_pos) : 0;
    }
    // Itemを取得
    public Item getItem() { return getItem(new Item()); }
    public Item getItem(Item obj) { int o = __offset(12); return o != 0 ? obj.init(__indirect(o + bb_pos), bb) : null; }
    // Titleを取得
    public String getTitle() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
    // Labelを取得
    public String getLabel() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
}
