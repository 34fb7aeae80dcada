package app.correction;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import core.ChannelUtils;

/**
 * Attribution values of this install (corrected channel, correction code and type, region, source,
 * tags, app key), read from the channel store; "" or empty when none was stored.
 */
public abstract class CorrectionHelper {

    public static String getAppKey() {
        return ChannelUtils.getString("app_key", "");
    }

    public static String getCorrectionId() {
        return ChannelUtils.getString("correction_id", "");
    }

    public static String getCorrectionType() {
        return ChannelUtils.getString("correction_type", "");
    }

    public static String getCorrectionCode() {
        return ChannelUtils.getString("correction_code", "");
    }

    /** The channel after any cloud correction: ChannelChangeReceiver stores it as the channel. */
    public static String getCorrectedChannel() {
        return ChannelUtils.getChannel();
    }

    public static String getRegion() {
        return ChannelUtils.getString("region", "");
    }

    public static String getSource() {
        return ChannelUtils.getString("source", "");
    }

    /** Stored comma-separated. */
    public static List<String> getTags() {
        String tags = ChannelUtils.getString("tags", "");
        return TextUtils.isEmpty(tags) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(tags.split(",")));
    }
}
