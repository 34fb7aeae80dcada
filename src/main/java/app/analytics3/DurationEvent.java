package app.analytics3;

import android.os.Bundle;

import analytics.EventLoggerFactory;

public final class DurationEvent extends EventLoggerFactory {

    public long startTime;

    public DurationEvent(String visibleId) {
        super(visibleId);
        startTime = -1;
    }

    @Override
    public void log(int type, Bundle data) {
        if (data == null) {
            data = new Bundle();
        }
        long duration = this.startTime;
        if (duration >= 0L) {
            data.putLong("duration_l", duration);
        }
        super.log(type, data);
    }
}
