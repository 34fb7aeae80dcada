/*
 * Creates config event records and tracks each one when it is created. Later, updateRecord fills
 * in the status code and message and tracks the record again as a timed event.
 */
package billing;

import app.analytics.AnalyticsTracker;
import app.error.ErrorInfo;
import events.ConfigEvent;

public abstract class RecordFactory {

    public static ConfigEvent createRecord() {
        ConfigEvent record = new ConfigEvent();
        AnalyticsTracker.trackStateEvent(record);
        return record;
    }

    public static void updateRecord(ConfigEvent event, ErrorInfo error) {
        event.status = String.valueOf(error.getCode());
        event.message = error.getMessage();
        AnalyticsTracker.trackTimedEvent(event);
    }
}
