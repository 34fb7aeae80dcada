/*
 * Parses a Lottie position property into either a keyframed path value or a pair of separate x and
 * y float values. parseSplitPath walks one JSON object and sends "k" to parseKeyframes and "x" or
 * "y" to AnimatableParser.parseFloat. A string found under "x" or "y" is skipped and leads to a
 * single warning on the composition. parseKeyframes accepts an array of keyframes, linked once all
 * are read, or a single point scaled by Utils.dpScale(). When "k" is present, its result is
 * returned and any parsed x or y is dropped.
 */
package app.json.parse;

import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatablePathValue;
import com.airbnb.lottie.model.animatable.AnimatableSplitDimensionPathValue;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.Utils;

import com.airbnb.lottie.value.Keyframe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class AnimatableSplitPathParser {

    /**
     * The order fixes the indexes selectName returns: "k" is 0, "x" is 1 and "y" is 2, matching
     * the cases in parseSplitPath.
     */
    public static final JsonReader.Options NAMES = JsonReader.Options.of("k", "x", "y");

    public static AnimatablePathValue parseKeyframes(JsonReader reader, LottieComposition composition) throws IOException {
        List keyframes = new ArrayList<>();

        // An array holds animated keyframes; any other token is read as one static point wrapped
        // in a single keyframe.
        if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
            reader.beginArray();
            while (reader.hasNext()) {
                keyframes.add(KeyframeParser.parse(reader, composition));
            }
            reader.endArray();
            // Linking runs only after the closing bracket, so it sees the complete list.
            KeyframeUtils.linkKeyframes(keyframes);
        } else {
            keyframes.add(new Keyframe(JsonUtils.jsonToPoint(reader, Utils.dpScale())));
        }
        return new AnimatablePathValue(keyframes);
    }

    public static AnimatableValue parseSplitPath(JsonReader reader, LottieComposition composition) throws IOException {
        AnimatablePathValue keyframes = null;
        AnimatableFloatValue x = null;
        AnimatableFloatValue y = null;
        boolean hasExpressions = false;
        reader.beginObject();
        // Unmatched names are skipped together with their values, so each pass consumes one name
        // and value and the loop reaches END_OBJECT.
        while (reader.peek() != JsonReader.Token.END_OBJECT) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    keyframes = parseKeyframes(reader, composition);
                    break;
                case 1:
                    // A string value is taken as an expression: it is skipped and x stays null.
                    if (reader.peek() == JsonReader.Token.STRING) {
                        reader.skipValue();
                        hasExpressions = true;
                    } else {
                        x = AnimatableParser.parseFloat(reader, composition);
                    }
                    break;
                case 2:
                    if (reader.peek() == JsonReader.Token.STRING) {
                        reader.skipValue();
                        hasExpressions = true;
                    } else {
                        y = AnimatableParser.parseFloat(reader, composition);
                    }
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        // Only one warning is added, even if both "x" and "y" held strings.
        if (hasExpressions) {
            composition.addWarning("Lottie doesn't support expressions.");
        }
        if (keyframes != null) {
            return keyframes;
        } else {
            // Either axis may be null here; for example, an object with only "x" gives (x, null).
            return new AnimatableSplitDimensionPathValue(x, y);
        }
    }
}
