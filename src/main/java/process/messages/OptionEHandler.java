/*
 * Matches "process_start" messages outside the main process. process only reports StatsManager's
 * option E and does not touch any counter.
 */
package process.messages;

import android.os.Bundle;

import app.stats.StatsManager;

import app.core.AppContext;

public class OptionEHandler implements MessageHandler {
    @Override
    public int getMessageId() {
        return 0x402F075;
    }

    @Override
    public boolean matches(int whatId, Bundle bundle) {
        if (whatId != getMessageId()) {
            return false;
        }
        // This is the reverse of OptionFHandler's check, so for a given "process_start" message at
        // most one of the two handlers matches.
        if (AppContext.isMainProcess()) {
            return false;
        }
        if (!"process_start".equals(bundle.getString("name_s"))) {
            return false;
        }
        return true;
    }

    @Override
    public boolean process() {
        return StatsManager.getInstance().isOptionE();
    }
}
