package app.analytics3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import core.ChannelUtils;

public class AuthReceiver extends BroadcastReceiver {

    public static void register(Context context) {
        try {
            IntentFilter filter = new IntentFilter("2ef2259a-d002-4a85-b158-e6." +
                    "3af8855c0f");
            AuthReceiver receiver = new AuthReceiver();
            context.registerReceiver(receiver, filter);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        if (action == null) {
            return;
        }

        if (action.equals("2ef2259a-d002-4a85-b158-e6.3af8855c0f")) {
            if (ChannelUtils.getLong("xrh_act_alw_fe_reg", 0L) > 0) {
                ReferrerTask.submit("retry", true);
            } else if (!ChannelUtils.isReferrerSaved()) {
                ReferrerTask.submit("retry", false);
            }
        }
    }
}
