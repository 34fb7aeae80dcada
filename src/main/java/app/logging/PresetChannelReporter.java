/*
 * Reports channel problems after an upgrade or a first run. If a preset error is recorded, it
 * builds a "preset_channel_error" event for the "muses" logger and sends it only when ValueChecks
 * allows. After an upgrade only, it checks for a particular pairing of correction code and
 * channel. When that pairing is found, it reports a channel correction and writes the channel back
 * through ChannelUtils.setChannel. Nothing happens before AppContext is initialized.
 */
package app.logging;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.analytics3.EventTableUtils;
import app.analytics3.UpdateState;
import app.core.AppContext;
import core.ChannelUtils;
import app.correction.CorrectionHelper;
import analytics.EventLoggerFactory;
import app.quota.ValueChecks;

public abstract class PresetChannelReporter {

    public static void reportPresetError() {
        // Both branches need AppContext.getContext(), so the method returns before touching it.
        if (!AppContext.isInitialized()) {
            return;
        }
        if (UpdateState.isUpgraded() || UpdateState.isFirstRun()) {
            String channel = ChannelUtils.getChannel(AppContext.getContext());
            Log.i("android.hardware.th", channel);
            if (!TextUtils.isEmpty(ChannelUtils.getPresetError())) {
                EventLoggerFactory logger2 = LoggerCache.getLogger("muses");
                Bundle bundle = new Bundle();
                bundle.putString("name_s", "preset_channel_error");
                bundle.putString("type_s", ChannelUtils.presetErrorType);
                // The bundle is always built, but the event is logged only when
                // isLargeCountAllowed returns true.
                if (ValueChecks.isLargeCountAllowed()) {
                    logger2.log(67244405, bundle);
                }
            }
        }
        if (UpdateState.isUpgraded()) {
            String correctionCode = CorrectionHelper.getCorrectionCode();
            // The literal is on the left of each equals call, so a null code or channel simply
            // fails the check.
            if ("100000".equals(correctionCode)) {
                String channel = ChannelUtils.getChannel(AppContext.getContext());
                if ("200000".equals(channel)) {
                    EventTableUtils.reportChannelCorrection(
                            "correction",
                            "update_dtl",
                            channel,
                            correctionCode,
                            "not get");
                    // Stores the same channel value that was just read.
                    ChannelUtils.setChannel(channel);
                }
            }
        }
    }

    // True when the current channel is "200000".
    public static boolean isCorrectionCode() {
        String channel = ChannelUtils.getChannel(AppContext.getContext());
        return "200000".equals(channel);
    }
}
