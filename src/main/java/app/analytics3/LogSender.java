/*
 * Sends an event through the "TagSDK" logger, first checking either the small-count or the
 * large-count budget when checkBudget is set.
 */
package app.analytics3;

import android.os.Bundle;

import analytics.EventLoggerFactory;
import app.quota.ValueChecks;

public abstract class LogSender {
    public static final EventLoggerFactory logger = EventLoggerFactory.create("TagSDK");

    public static void sendLog(int eventId, Bundle data, boolean checkBudget, boolean isSmallCount) {
        if (checkBudget && (isSmallCount ? !ValueChecks.isSmallCountAllowed() : !ValueChecks.isLargeCountAllowed())) {
            return;
        }
        logger.log(eventId, data);
    }
}
