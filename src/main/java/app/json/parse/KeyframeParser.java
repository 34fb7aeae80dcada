package app.json.parse;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.Keyframe;

import java.io.IOException;

public abstract class KeyframeParser {

    /**
     * One keyframe of a point path (with its path tangents), read by Lottie's PathKeyframeParser.
     */
    public static Keyframe parse(JsonReader reader, LottieComposition composition) throws IOException {
        return (Keyframe) LottieParsers.call("PathKeyframeParser", "parse", reader, composition);
    }
}
