/*
 * Matches "process_start" messages in the main process. process counts a page show when
 * StatsManager's option F is on and returns that flag.
 */
package process.messages;

import android.os.Bundle;

import app.stats.StatsManager;

import app.core.AppContext;

public class OptionFHandler implements MessageHandler {
    @Override
    public int getMessageId() {
        return 0x402F075;
    }

    @Override
    public boolean matches(int whatId, Bundle bundle) {
        if (whatId != getMessageId()) {
            return false;
        }
        // The main-process check runs before the bundle is read. A message from another process is
        // rejected here and left to OptionEHandler.
        if (!AppContext.isMainProcess()) {
            return false;
        }
        if (!"process_start".equals(bundle.getString("name_s"))) {
            return false;
        }
        return true;
    }

    @Override
    public boolean process() {
        boolean isOptionF = StatsManager.getInstance().isOptionF();
        if (isOptionF) {
            StatsManager.getInstance().incrementPageShowCount();
        }
        return isOptionF;
    }
}
