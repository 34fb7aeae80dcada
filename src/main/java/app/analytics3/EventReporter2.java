/*
 * Builds sync and cloud-config diagnostic bundles and sends each under event 84045941 through one
 * logger created with a decoded tag. Every reporter calls sendReport with the budget check on, so
 * nothing is logged when ValueChecks.isSmallCountAllowed returns false. The action_s field tells
 * the reports apart.
 */
package app.analytics3;

import android.os.Bundle;
import android.text.TextUtils;

import ads.util.StringDecoder;
import analytics.EventLoggerFactory;
import app.quota.ValueChecks;

public abstract class EventReporter2 {
    public static final String tag = StringDecoder.decode(new byte[]{-58, 22, 7, 87, 71, 22});
    public static EventLoggerFactory logger;

    static {
        logger = EventLoggerFactory.create(tag);
    }

    /**
     * With checkBudget false, the bundle is logged without consulting the small-count budget.
     */
    public static final void sendReport(Bundle bundle, boolean checkBudget) {
        if (checkBudget && !ValueChecks.isSmallCountAllowed()) {
            return;
        }

        logger.log(84045941, bundle);
    }

    public static void reportCloudInit(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("action_s", "cloud_init");
        // An empty or null name leaves name_s out instead of sending an empty value.
        if (!TextUtils.isEmpty(name)) {
            bundle.putString("name_s", name);
        }

        sendReport(bundle, true);
    }

    public static void reportAction(SyncReason reason) {
        // A null reason sends nothing.
        if (reason == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("action_s", "AQB");
        bundle.putString("name_s", reason.name());
        sendReport(bundle, true);
    }

    public static void reportCount(SyncReason reason, int count) {
        if (reason == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("action_s", "AQ");
        // source_s is "1" for a forced reason and "0" otherwise.
        bundle.putString("source_s", reason.forced ? "1" : "0");
        bundle.putString("name_s", reason.name());
        bundle.putInt("count_l", count);
        sendReport(bundle, true);
    }

    public static void reportCountAndNumber(SyncReason reason, String name, int count, int number) {
        if (reason == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("action_s", "AR");
        bundle.putString("source_s", reason.forced ? "1" : "0");
        // A null name omits name_s while the counts are still sent.
        if (name != null) {
            bundle.putString("name_s", name);
        }

        bundle.putInt("count_l", count);
        bundle.putInt("number_l", number);
        sendReport(bundle, true);
    }

    /**
     * Unlike the other reporters there is no null check, so record and entry must be non-null;
     * record.sequence goes out as publish_time_l.
     */
    public static void reportPublish(SyncRecord record, CacheEntry entry) {
        Bundle bundle = new Bundle();
        bundle.putString("action_s", "AU");
        bundle.putString("name_s", record.key);
        bundle.putString("key_s", entry.key);
        bundle.putString("value_s", entry.value);
        bundle.putLong("publish_time_l", record.sequence);
        sendReport(bundle, true);
    }
}
