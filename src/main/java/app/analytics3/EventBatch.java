/*
 * Serializes a named list of EventRecord objects into a FlatBuffer whose root table holds one
 * vector of event tables. getTypeName returns the key given at construction.
 */
package app.analytics3;

import com.google.flatbuffers.FlatBufferBuilder;

import java.util.List;

public class EventBatch extends FlatBufferSerializer {
   public final String key;
   public final List entries;

   public EventBatch(String key, List entries) {
      this.entries = entries;
      this.key = key;
   }

   @Override
   public final String getTypeName() {
      return this.key;
   }

   @Override
   public void writeTo(FlatBufferBuilder builder) {
      // A null list writes nothing and leaves the builder unfinished.
      List entries = this.entries;
      if (entries == null) {
         return;
      }
      int size = entries.size();
      int[] offsets = new int[size];

      for (int i = 0; i < size; i++) {
         EventRecord record = (EventRecord) this.entries.get(i);
         int eventId = record.eventId;
         long timestamp = record.timestamp;
         byte eventType = (byte) record.eventType;
         // All strings are created before startTable because FlatBuffers forbids creating objects
         // while a table is open.
         int nameOffset = builder.createString(record.eventName);
         int idOffset = builder.createString(String.valueOf(eventId));
         int emptyOffset = builder.createString("");
         int sequence = record.sequence;
         int categoryOffset = builder.createString(record.category);
         int labelOffset = builder.createString(record.label);
         int extraOffset = builder.createString(record.extraData);
         int versionOffset = builder.createString("4");
         // Eleven slots, 0 to 10: id string, name, timestamp, type byte, a constant zero int, an
         // empty string, sequence, category, label, extra data and the fixed "4".
         builder.startTable(11);
         // Slot position comes from the index argument, not call order; the long goes first and
         // the byte last, which lets the builder pack fields with less padding.
         builder.addLong(2, timestamp, 0L);
         builder.addOffset(10, versionOffset, 0);
         builder.addOffset(9, extraOffset, 0);
         builder.addOffset(8, labelOffset, 0);
         builder.addOffset(7, categoryOffset, 0);
         builder.addInt(6, sequence, 0);
         builder.addOffset(5, emptyOffset, 0);
         builder.addInt(4, 0, 0);
         builder.addOffset(1, nameOffset, 0);
         builder.addOffset(0, idOffset, 0);
         builder.addByte(3, eventType, 0);
         offsets[i] = builder.endTable();
      }

      // Vector elements are prepended, so offsets are added from last to first to keep list order
      // in the finished vector.
      builder.startVector(4, size, 4);
      for (int i = size - 1; i >= 0; i--) {
         builder.addOffset(offsets[i]);
      }

      int vector = builder.endVector();
      // The root table has a single field, at slot 0, holding the events vector.
      builder.startTable(1);
      builder.addOffset(0, vector, 0);
      builder.finish(builder.endTable());
   }
}
