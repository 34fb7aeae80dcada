package app.broadcast;

import android.os.Bundle;

/**
 * Sink of the tracking SDK's own start-up reports (Launcher); AnalyticsLogger is the one in use.
 */
public interface Reporter {
    void report(String message);

    void report(String message, Bundle extras);

    void report(String message, long time);

    void report(int value);

    void report(int type, String message);
}
