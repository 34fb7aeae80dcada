package app.tracking;

/**
 * Process-wide tracker that StatsManager starts once when it is built. init() runs only the first
 * time; later calls do nothing.
 */
public class Tracker {

    private static final Tracker INSTANCE = new Tracker();

    public volatile boolean initialized;

    public static Tracker getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
    }
}
