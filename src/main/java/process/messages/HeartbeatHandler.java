/*
 * Recognises heartbeat "alive" messages and, when StatsManager's option C is on, counts a hit;
 * process returns whether that option is on.
 */
package process.messages;

import android.os.Bundle;

import app.stats.StatsManager;

public class HeartbeatHandler implements MessageHandler {
    @Override
    public int getMessageId() {
        return 0x402F075;
    }

    @Override
    public boolean matches(int whatId, Bundle bundle) {
        // The id, the "name_s" value and the "action_s" value must all match. Once the id matches,
        // bundle is read, so it must be non-null.
        if (whatId != getMessageId()) {
            return false;
        }
        if (!"heartbeat".equals(bundle.getString("name_s"))) {
            return false;
        }
        if (!"alive".equals(bundle.getString("action_s"))) {
            return false;
        }
        return true;
    }

    @Override
    public boolean process() {
        boolean isOptionC = StatsManager.getInstance().isOptionC();
        if (isOptionC) {
            StatsManager.getInstance().incrementHitCount();
        }
        return isOptionC;
    }
}
