package app.analytics3;

import android.os.Bundle;

import com.google.flatbuffers.FlatBufferBuilder;

public class FlatBundleEvent extends FlatBufferSerializer {

    public final String eventName;
    public final Bundle extras;

    public FlatBundleEvent(String eventName, Bundle extras) {
        super();
        this.eventName = eventName;
        this.extras = extras;
    }

    @Override
    public void writeTo(FlatBufferBuilder builder) {
        int length = this.extras.size();

        int[] offsets = new int[length];

        int i = 0;
        for (String key : this.extras.keySet()) {
            String val = String.valueOf(this.extras.get(key));

            int hk = builder.createString(key);
            int hv = builder.createString(val);

            builder.startTable(2);
            builder.addOffset(1, hv, 0);
            builder.addOffset(0, hk, 0);

            offsets[i++] = builder.endTable();
        }

        builder.startVector(4, length, 4);
        for (i = length - 1; i >= 0; i--) {
            builder.addOffset(offsets[i]);
        }

        int extraOffset = builder.endVector();

        builder.startTable(1);
        builder.addOffset(0, extraOffset, 0);

        int bundle = builder.endTable();
        builder.finish(bundle);
    }

    @Override
    public String getTypeName() {
        return this.eventName;
    }
}
