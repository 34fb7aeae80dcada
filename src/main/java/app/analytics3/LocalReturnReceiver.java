/*
 * Handles ACTION_LOCAL_RET intents. When no "xspk_local_ret" value is stored, or the stored value
 * differs from the boolean local_ret extra, it stores the new value as the string "true" or
 * "false". It then reports the new value through SyncGate as "1" or "0".
 */
package app.analytics3;

import android.content.Context;
import android.content.Intent;

import config.ActionConsts;

import core.ChannelUtils;

public class LocalReturnReceiver implements ReceiverHub.Listener {
    @Override
    public void onIntent(Context context, Intent intent) {
        String action = intent.getAction();
        if (ActionConsts.ACTION_LOCAL_RET.equals(action)) {
            boolean newConfig = intent.getBooleanExtra("local_ret", false);
            if (!ChannelUtils.contains("xspk_local_ret") || SyncGate.getBooleanConfig("xspk_local_ret", false) != newConfig) {
                ChannelUtils.putString("xspk_local_ret", "" + newConfig);
                SyncGate.reportResult("local_update", newConfig ? "1" : "0", null);
            }
        }
    }
}
