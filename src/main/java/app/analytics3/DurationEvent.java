package app.analytics3;

import android.os.Bundle;

import events.Logger2;

public final class DurationEvent extends Logger2 {

    public long startTime;

    public DurationEvent(String visibleId) {
        super(visibleId);
        startTime = -1;
    }

    @Override
    public void report(int type, Bundle data) {
        if (data == null) {
            data = new Bundle();
        }
        long duration = this.startTime;
        if (duration >= 0L) {
            data.putLong("duration_l", duration);
        }
        reportInternal(type, data);
    }
}
