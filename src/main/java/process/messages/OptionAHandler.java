/*
 * Matches any message with its id and ignores the bundle. process counts an app open when
 * StatsManager's option A is on and returns that flag.
 */
package process.messages;

import android.os.Bundle;

import app.stats.StatsManager;

public class OptionAHandler implements MessageHandler {
    @Override
    public int getMessageId() {
        return 0x502D775;
    }

    @Override
    public boolean matches(int whatId, Bundle bundle) {
        return whatId == getMessageId();
    }

    @Override
    public boolean process() {
        boolean isOptionA = StatsManager.getInstance().isOptionA();
        if (isOptionA) {
            StatsManager.getInstance().incrementAppOpenCount();
        }
        return isOptionA;
    }
}
