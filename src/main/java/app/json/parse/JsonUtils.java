package app.json.parse;

import android.graphics.PointF;

import com.airbnb.lottie.parser.PathParser;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public abstract class JsonUtils {

    /**
     * A point given as an array [x, y] or an object {"x", "y"}, times scale: Lottie's PathParser reads it
     * with Lottie's own JsonUtils.jsonToPoint.
     */
    public static PointF jsonToPoint(JsonReader reader, float scale) throws IOException {
        return PathParser.INSTANCE.parse(reader, scale);
    }
}
