package app.json.parse;

import java.io.IOException;
import java.util.List;

public abstract class KeyframeUtils {

    /**
     * Ends each keyframe where the next one starts, through Lottie's KeyframesParser.setEndFrames.
     */
    public static void linkKeyframes(List keyframes) throws IOException {
        LottieParsers.call("KeyframesParser", "setEndFrames", keyframes);
    }
}
