package app.analytics3;

import android.os.Bundle;

/**
 * Reports of the cloud auth decision: each device report's result (RetryHandler) and the final
 * decision (CloudFlags), through EventReporter2.
 */
public abstract class StatsReporter {
    public static void reportResult(String status, String reason, String authFlag, String authVersion, long timeMillis) {
        Bundle bundle = new Bundle();
        bundle.putString("result_s", status);
        bundle.putString("final_rn_s", reason);
        bundle.putString("cloud_as_s", authFlag);
        bundle.putString("cloud_ac_s", authVersion);
        bundle.putLong("time_l", timeMillis);
        reportBundle(bundle);
    }

    public static void reportBundle(Bundle bundle) {
        bundle.putString("action_s", "cloud_auth");
        EventReporter2.sendReport(bundle, false);
    }
}
