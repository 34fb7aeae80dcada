package app.analytics3;

import androidx.work.Data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Between the cloud config sync and the rest of the app: a change (network back) asks the
 * scheduler for a sync, and a saved sync refreshes ConfigCache (updated namespaces are read again
 * from the database; memory-only pairs are kept in memory).
 */
public abstract class BroadcastBridge {
    public static void dispatch(SyncReason reason) {
        UploadScheduler.INSTANCE.onTrigger(reason.name(),
                new Data.Builder().putLong("schedule_time_l", 0L).putString("from_source_s", reason.name()).build());
    }

    public static void broadcastStats(Set keys, long triggeredAt, HashMap classItems) {
        synchronized (ConfigCache.class) {
            for (String namespace : (Set<String>) keys) {
                ConfigCache.values.remove(namespace);
            }
            for (String namespace : ((HashMap<String, ArrayList<CacheEntry.Pair2>>) classItems).keySet()) {
                for (CacheEntry.Pair2 pair : ((HashMap<String, ArrayList<CacheEntry.Pair2>>) classItems).get(namespace)) {
                    ConfigCache.put(namespace, pair.key, pair.value);
                }
            }
        }
    }
}
