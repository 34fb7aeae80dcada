/*
 * Converts the next JSON value to a PointF scaled by a factor, through one shared instance. Arrays
 * and objects go to JsonUtils.jsonToPoint. A bare number is read as x followed by y.
 */
package app.json.parse;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class PointFactory implements ValueParser {

    public static final PointFactory INSTANCE = new PointFactory();

    @Override
    public PointF parse(JsonReader reader, float scale) throws IOException {
        JsonReader.Token token = reader.peek();
        if (token == JsonReader.Token.BEGIN_ARRAY) {
            return JsonUtils.jsonToPoint(reader, scale);
        } else if (token == JsonReader.Token.BEGIN_OBJECT) {
            return JsonUtils.jsonToPoint(reader, scale);
        } else if (token == JsonReader.Token.NUMBER) {
            // Reads two consecutive numbers, each multiplied by scale: 10 then 20 with scale 2
            // gives (20, 40). Any further values are then skipped until the enclosing container
            // ends.
            PointF point = new PointF((float) reader.nextDouble() * scale, (float) reader.nextDouble() * scale);
            while (reader.hasNext()) {
                reader.skipValue();
            }
            return point;
        } else {
            throw new IllegalArgumentException("Cannot convert json to point. Next token is " + token);
        }
    }
}
