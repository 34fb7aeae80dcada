/*
 * Applies a cloud-configured channel when a broadcast arrives. onReceive drops intents with no
 * action and runs the receiver itself on the background executor. There, run compares the cloud
 * value with the corrected local channel, reports the correction and stores the cloud channel.
 */
package app.analytics3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.correction.CorrectionHelper;
import app.core.AppContext;
import core.ChannelUtils;
import app.logging.PresetChannelReporter;
import ads.util.ThreadPools;
import config.ConfigReader;

public class ChannelChangeReceiver extends BroadcastReceiver implements Runnable {
    /**
     * Starts at -1 and rises once per applied correction, so it reads 0 after the first.
     */
    public static int correctionCount = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.getAction() == null) {
            return;
        }
        ThreadPools.backgroundExecutor.execute(this);
    }

    @Override
    public void run() {
        String key = "channel";
        String cloudChannel = ConfigReader.getString(key, "");

        String localChannel = CorrectionHelper.getCorrectedChannel();

        // No change when isCorrectionCode holds, the cloud value is empty, or it already matches
        // the local channel.
        if (PresetChannelReporter.isCorrectionCode()) return;
        if (TextUtils.isEmpty(cloudChannel)) return;
        if (cloudChannel.equals(localChannel)) return;

        correctionCount++;

        EventTableUtils.reportChannelCorrection("correction", "update_ctl",
                ChannelUtils.getChannel(AppContext.getContext()), localChannel, cloudChannel);

        ChannelUtils.setChannel(cloudChannel);
    }
}
