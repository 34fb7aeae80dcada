/*
 * Matches any message with its id and ignores the bundle. process counts a mic use when
 * StatsManager's option D is on and returns that flag.
 */
package process.messages;

import android.os.Bundle;

import app.stats.StatsManager;

public class OptionDHandler implements MessageHandler {
    @Override
    public int getMessageId() {
        return 0x402DF75;
    }

    @Override
    public boolean matches(int whatId, Bundle bundle) {
        return whatId == getMessageId();
    }

    @Override
    public boolean process() {
        boolean isOptionD = StatsManager.getInstance().isOptionD();
        if (isOptionD) {
            StatsManager.getInstance().incrementMicCount();
        }
        return isOptionD;
    }
}
