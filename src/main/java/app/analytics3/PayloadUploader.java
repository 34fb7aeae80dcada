package app.analytics3;

import android.content.Context;

import com.google.flatbuffers.FlatBufferBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.core.AppContext;
import app.http2.CapturedRequestBody;
import config.ConfigReader;
import okio.BufferedSink;

/**
 * The cloud config sync request: the namespaces the app reads with the versions it holds
 * (valuesByName), posted to the config endpoint in LogPayloadWriter's frame (LogPayloadWriter.writeFrame).
 */
public class PayloadUploader extends CapturedRequestBody {
    public final HashMap<String, Integer> valuesByName;

    public PayloadUploader(HashMap<String, Integer> valuesByName) {
        this.valuesByName = valuesByName;
    }

    @Override
    public String url() {
        return ConfigReader.configUrl;
    }

    @Override
    public void writeContent(BufferedSink sink) throws IOException {
        Context context = AppContext.getContext();
        FlatBufferBuilder builder = new FlatBufferBuilder();
        ArrayList<Integer> offsets = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : valuesByName.entrySet()) {
            int name = builder.createString(entry.getKey());
            builder.startTable(2);
            builder.addInt(1, entry.getValue(), 0);
            builder.addOffset(0, name, 0);
            offsets.add(builder.endTable());
        }
        builder.startVector(4, offsets.size(), 4);
        for (int i = offsets.size() - 1; i >= 0; i--) {
            builder.addOffset(offsets.get(i));
        }
        int vector = builder.endVector();
        int packageOffset = builder.createString(context.getPackageName());
        builder.startTable(3);
        builder.addInt(2, AppContext.getVersionCode(), 0);
        builder.addOffset(1, packageOffset, 0);
        builder.addOffset(0, vector, 0);
        builder.finish(builder.endTable());
        LogPayloadWriter.writeFrame(sink, builder.sizedByteArray());
    }
}
