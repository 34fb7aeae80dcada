/*
 * Parses text animator ranges into AnimatableTextProperties. parseTextRange reads an object and
 * hands the nested object under "a" to parseTextProperties. parseTextProperties reads fill color,
 * stroke color, stroke width and tracking from "fc", "sc", "sw" and "t". Both methods open and
 * close their own object, so the reader must sit on BEGIN_OBJECT when either is called. Other keys
 * are skipped with their values.
 */
package app.json.parse;

import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableTextProperties;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public abstract class TextParser {

    public static final JsonReader.Options ANIMATOR_NAMES = JsonReader.Options.of("a");
    /**
     * Indexes 0 to 3 select fill color, stroke color, stroke width and tracking in
     * parseTextProperties.
     */
    public static final JsonReader.Options PROPERTY_NAMES = JsonReader.Options.of("fc", "sc", "sw", "t");

    public static AnimatableTextProperties parseTextRange(JsonReader reader, LottieComposition composition) throws IOException {
        AnimatableTextProperties animatableTextProperties = null;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(ANIMATOR_NAMES)) {
                case 0:
                    // If "a" appears more than once, the last one read wins.
                    animatableTextProperties = parseTextProperties(reader, composition);
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
        // A range without "a" still yields a properties object, with all four values null, so the
        // result is never null.
        if (animatableTextProperties == null) {
            return new AnimatableTextProperties(null, null, null, null);
        } else {
            return animatableTextProperties;
        }
    }

    public static AnimatableTextProperties parseTextProperties(JsonReader reader, LottieComposition composition) throws IOException {
        AnimatableColorValue color = null;
        AnimatableColorValue strokeColor = null;
        AnimatableFloatValue strokeWidth = null;
        AnimatableFloatValue tracking = null;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(PROPERTY_NAMES)) {
                case 0:
                    // Animatable fill color
                    color = AnimatableParser.parseColor(reader, composition);
                    break;
                case 1:
                    // Animatable stroke color
                    strokeColor = AnimatableParser.parseColor(reader, composition);
                    break;
                case 2:
                    // Animatable stroke width
                    strokeWidth = AnimatableParser.parseFloat(reader, composition);
                    break;
                case 3:
                    // Animatable tracking
                    tracking = AnimatableParser.parseFloat(reader, composition);
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
        // Properties missing from the JSON are passed as null.
        return new AnimatableTextProperties(color, strokeColor, strokeWidth, tracking);
    }
}
