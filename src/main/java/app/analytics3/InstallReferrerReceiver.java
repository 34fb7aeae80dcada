package app.analytics3;

import android.content.Context;
import android.content.Intent;

import core.ChannelUtils;

/**
 * SdkBootstrap's ReceiverHub listener in the main process: while no install referrer is saved,
 * a broadcast the hub receives retries reading it.
 */
public class InstallReferrerReceiver implements ReceiverHub.Listener {
    @Override
    public void onIntent(Context context, Intent intent) {
        if (!ChannelUtils.isReferrerSaved()) {
            ReferrerTask.submit(intent.getAction(), false);
        }
    }
}
