package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public abstract class ObjectBuilder extends Table {
    public static void addValue(FlatBufferBuilder builder, int value) { builder.addOffset(0, value, 0); }
    public static int createObject(FlatBufferBuilder builder,
                                   int value) {
        builder.startTable(1);
        addValue(builder, value);
        return endObject(builder);
    }
    public static int endObject(FlatBufferBuilder builder) { int o = builder.endTable(); return o; }
}
