/*
 * Reads the fields of a polystar shape from JSON and builds a PolystarShape from them. Each of the
 * eleven known names maps by index to one switch case. The position goes through
 * AnimatableSplitPathParser.parseSplitPath, so it may be a keyframed path or a split x/y value.
 * The version argument sets the starting isTextLayer flag, which a "d" field can override. The
 * method loops only while hasNext and never begins or ends an object, so the caller must open the
 * object before calling and close it afterwards.
 */
package app.json.parse;

import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.model.content.PolystarShape;

import java.io.IOException;

public abstract class LayerParser {

    /**
     * The index of each name is its switch case, from "nm" at 0 to "d" at 10; reordering the list
     * changes which field each value lands in.
     */
    public static final JsonReader.Options NAMES = JsonReader.Options.of(
            "nm",
            "sy",
            "pt",
            "p",
            "r",
            "or",
            "os",
            "ir",
            "is",
            "hd",
            "d");

    public static PolystarShape parseLayer(JsonReader reader, LottieComposition composition, int version) throws IOException {
        String sectionName = null;
        PolystarShape.Type sectionType = null;
        AnimatableFloatValue points = null;
        AnimatableValue position = null;
        AnimatableFloatValue rotation = null;
        AnimatableFloatValue innerRadius = null;
        AnimatableFloatValue outerRadius = null;
        AnimatableFloatValue innerRoundedness = null;
        AnimatableFloatValue outerRoundedness = null;
        boolean hidden = false;
        // Starts true only for version 3; for example, version 2 followed by "d": 3 ends as true,
        // and version 3 followed by "d": 1 ends as false.
        boolean isTextLayer = (version == 3);

        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    sectionName = reader.nextString();
                    break;
                case 1:
                    sectionType = PolystarShape.Type.forValue(reader.nextInt());
                    break;
                case 2:
                    // Points, rotation and both roundness values use the three-argument parseFloat
                    // with false, while the two radii use the two-argument form.
                    points = AnimatableParser.parseFloat(reader, composition, false);
                    break;
                case 3:
                    position = AnimatableSplitPathParser.parseSplitPath(reader, composition);
                    break;
                case 4:
                    rotation = AnimatableParser.parseFloat(reader, composition, false);
                    break;
                case 5:
                    outerRadius = AnimatableParser.parseFloat(reader, composition);
                    break;
                case 6:
                    outerRoundedness = AnimatableParser.parseFloat(reader, composition, false);
                    break;
                case 7:
                    innerRadius = AnimatableParser.parseFloat(reader, composition);
                    break;
                case 8:
                    innerRoundedness = AnimatableParser.parseFloat(reader, composition, false);
                    break;
                case 9:
                    hidden = reader.nextBoolean();
                    break;
                case 10:
                    isTextLayer = reader.nextInt() == 3;
                    break;
                default:
                    // Unknown names are skipped with their values so the reader stays aligned on
                    // the next name.
                    reader.skipName();
                    reader.skipValue();
            }
        }
        // Any field absent from the JSON stays null, and hidden stays false.
        return new PolystarShape(sectionName, sectionType, points, position, rotation, innerRadius, outerRadius, innerRoundedness, outerRoundedness, hidden, isTextLayer);
    }
}
