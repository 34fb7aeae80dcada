package app.billing3;

import java.util.ArrayList;
import java.util.List;

import remoteconfig.ConfigState;

/**
 * Hands the billing reports queued before init (ConfigState.pendingEvents) to the reporter once the module has
 * its options.
 */
public class ReportManager {
    public static volatile ReportManager instance;

    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    public void flush() {
        List pending;
        synchronized (ConfigState.pendingEvents) {
            pending = new ArrayList(ConfigState.pendingEvents);
            ConfigState.pendingEvents.clear();
        }
        for (Object event : pending) {
            if (event instanceof Runnable) {
                ((Runnable) event).run();
            }
        }
    }
}
