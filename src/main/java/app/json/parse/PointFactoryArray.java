/*
 * Shared ValueParser that passes each point to JsonUtils.jsonToPoint with the given scale, without
 * first checking the next token.
 */
package app.json.parse;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class PointFactoryArray implements ValueParser {

    public static final PointFactoryArray INSTANCE = new PointFactoryArray();

    @Override
    public PointF parse(JsonReader reader, float scale) throws IOException {
        return JsonUtils.jsonToPoint(reader, scale);
    }
}
