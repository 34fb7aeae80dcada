/*
 * Matches any message with its id and ignores the bundle. process counts an event when
 * StatsManager's option B is on and returns that flag.
 */
package process.messages;

import android.os.Bundle;

import app.stats.StatsManager;

public class OptionBHandler implements MessageHandler {
    @Override
    public int getMessageId() {
        return 0x402F175;
    }

    @Override
    public boolean matches(int whatId, Bundle bundle) {
        return whatId == getMessageId();
    }

    @Override
    public boolean process() {
        boolean isOptionB = StatsManager.getInstance().isOptionB();
        if (isOptionB) {
            StatsManager.getInstance().incrementEventCount();
        }
        return isOptionB;
    }
}
