/*
 * Matches any message with its id and ignores the bundle. process counts a show when
 * StatsManager's option G is on and returns that flag.
 */
package process.messages;

import android.os.Bundle;

import app.stats.StatsManager;

public class OptionGHandler implements MessageHandler {
    @Override
    public int getMessageId() {
        return 0x5020A75;
    }

    @Override
    public boolean matches(int whatId, Bundle bundle) {
        return whatId == getMessageId();
    }

    @Override
    public boolean process() {
        boolean isOptionG = StatsManager.getInstance().isOptionG();
        if (isOptionG) {
            StatsManager.getInstance().incrementShowCount();
        }
        return isOptionG;
    }
}
