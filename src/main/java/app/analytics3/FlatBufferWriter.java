/*
 * Writes FlatBuffers tables and int vectors with fixed field slots into a caller's builder,
 * returning offsets for use in parent tables or as the root.
 */
package app.analytics3;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public abstract class FlatBufferWriter extends Table {
    
    /**
     * Four offset fields in slots 0-3; an offset of 0 equals the default and is left out.
     */
    public static int createSmallTable(FlatBufferBuilder fbb, int field0, int field1, int field2, int field3) {
        fbb.startTable(4);
        fbb.addOffset(3, field3, 0);
        fbb.addOffset(2, field2, 0);
        fbb.addOffset(1, field1, 0);
        fbb.addOffset(0, field0, 0);
        return fbb.endTable();
    }

    public static int createLargeTable(
        FlatBufferBuilder fbb,
        int intField1, int intField2, int intField3,
        long longField1, long longField2,
        short shortField, int intField4, int intField5, int intField6
    ) {
        // Fields are added largest first, longs then offsets then the short, which keeps alignment
        // padding down; slot numbers, not call order, fix the layout readers see.
        fbb.startTable(9);
        fbb.addLong(4, longField2, 0L);
        fbb.addLong(3, longField1, 0L);
        fbb.addOffset(8, intField6, 0);
        fbb.addOffset(7, intField5, 0);
        fbb.addOffset(6, intField4, 0);
        fbb.addOffset(2, intField3, 0);
        fbb.addOffset(1, intField2, 0);
        fbb.addOffset(0, intField1, 0);
        fbb.addShort(5, shortField, 0);
        return fbb.endTable();
    }

    
        public static int createBoolTable(
        FlatBufferBuilder fbb,
        int intField0, boolean boolField1, boolean boolField2, int intField3, int intField4
    ) {
        // The int and the offsets go before the two booleans for the same size-ordering reason;
        // false booleans and 0 values are not written.
        fbb.startTable(5);
        fbb.addInt(4, intField4, 0);
        fbb.addOffset(3, intField3, 0);
        fbb.addOffset(0, intField0, 0);
        fbb.addBoolean(2, boolField2, false);
        fbb.addBoolean(1, boolField1, false);
        return fbb.endTable();
    }

    
    public static int createIntVector(FlatBufferBuilder fbb, int[] data) {
        // The builder writes backwards, so elements go in from last to first to read in their
        // original order; e.g. {7, 8, 9} is added as 9, 8, 7.
        fbb.startVector(4, data.length, 4);

        for (int i = data.length - 1; i >= 0; i--) {
            fbb.addInt(data[i]);
        }

        return fbb.endVector();
    }

    /**
     * Same steps as createIntVector.
     */
    public static int createIntArray(FlatBufferBuilder fbb, int[] data) {
        fbb.startVector(4, data.length, 4);

        for (int i = data.length - 1; i >= 0; i--) {
            fbb.addInt(data[i]);
        }

        return fbb.endVector();
    }
}
