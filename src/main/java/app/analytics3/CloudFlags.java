/*
 * Keeps a persisted overtime flag under "xspk_p_a_c" in ChannelUtils and builds FlatBuffers int
 * vectors. isOvertime reads the flag. When the flag is undecided and more than 15 minutes have
 * passed since first open, it sets the flag and reports the outcome through StatsReporter.
 */
package app.analytics3;

import android.os.Bundle;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import app.core.AppContext;
import core.ChannelUtils;

public abstract class CloudFlags extends Table {

    public static void setOvertimeFlag(boolean isOvertime) {
        ChannelUtils.putLong("xspk_p_a_c", isOvertime ? 1 : 0);
    }

    /**
     * Elements are added from last to first because FlatBuffers builds buffers back to front. The
     * element size and alignment of 4 match int.
     */
    public static int createIntVector(FlatBufferBuilder builder, int[] values) {
        int length = values.length;
        builder.startVector(4, length, 4);
        for (int i = length - 1; i >= 0; i--) {
            builder.addInt(values[i]);
        }
        return builder.endVector();
    }

    public static boolean isNotFlagged() {
        return !ChannelUtils.contains("xspk_p_a_c");
    }

    public static boolean isOvertime() {
        // -1 means the key is missing. 1 means overtime, 0 means explicitly not overtime, and any
        // other value goes on to the timeout check.
        long flagValue = ChannelUtils.getLong("xspk_p_a_c", -1L);
        if (flagValue == 1) {
            return true;
        }
        if (flagValue != 0) {
            long firstOpenTime = ChannelUtils.getFirstOpenTime();
            // More than 15 minutes since the first open without a decision
            if (firstOpenTime > 0 && System.currentTimeMillis() - firstOpenTime > 900000) {
                // The flag is persisted and the report sent only when AppContext is enabled, but
                // true is returned either way. For example, a first open 900001 ms ago qualifies,
                // while exactly 900000 ms does not.
                if (AppContext.isEnabled()) {
                    setOvertimeFlag(true);
                    Bundle b = new Bundle();
                    b.putString("final_as_s", "1");
                    b.putString("final_rn_s", "overtime");
                    b.putString("cloud_as_s", "-1");
                    StatsReporter.reportBundle(b);
                }
                return true;
            }
            return false;
        }
        return false;
    }
}
