package app.schema;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

public final class Item extends Table {
    // オブジェクトを初期化
    public Item init(int _i, ByteBuffer _bb) { initFields(_i, _bb); return this; }
    // 位置とバッファをセット
    public void initFields(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
    // Nameを取得
    public String getName() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
}
