/*
 * Holds FlatBuffers string helpers and two diagnostic reports. The helpers create strings in the
 * builder and return their offsets for later table or vector fields. The reports check the
 * percent-count budget, then log through DefaultReporterHolder or the "muses" logger.
 */
package app.analytics3;

import android.os.Bundle;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.util.List;

import app.logging.LoggerCache;
import app.quota.ValueChecks;

public abstract class EventTableUtils extends Table {

    /**
     * Null maps to offset 0, which addOffset with default 0 omits, so the field is absent from the
     * table.
     */
    public static int createStringOrZero(FlatBufferBuilder fbb, String str) {
        if (str == null) return 0;
        else return fbb.createString(str);
    }

    public static void reportInitAdjustBlocked(String reason) {
        if (!ValueChecks.isPercentCountAllowed()) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("name_s", "not_allow_init_adjust");
        bundle.putString("reason_s", reason);

        DefaultReporterHolder.getInstance().log(84071797, bundle);
    }

    public static void reportChannelCorrection(String source, String action, String defaultChannel,
                                               String localChannel, String cloudChannel) {
        if (!ValueChecks.isPercentCountAllowed()) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("from_source_s", source);
        bundle.putString("action_s", action);
        bundle.putString("default_ch_s", defaultChannel);
        bundle.putString("local_ch_s", localChannel);
        bundle.putString("cloud_ch_s", cloudChannel);

        LoggerCache.getLogger("muses").log(84071285, bundle);
    }

    public static int[] createStringVector(FlatBufferBuilder fbb, List strings) {
        // An empty list returns null, not an empty array; callers must handle that before building
        // a vector.
        if (strings.isEmpty()) return null;

        int size = strings.size();
        int[] offsets = new int[size];

        // Strings must be created before any vector or table that refers to them is started, since
        // the builder cannot nest them.
        for (int i = 0; i < size; i++) {
            offsets[i] = fbb.createString((CharSequence) strings.get(i));
        }

        return offsets;
    }
}
