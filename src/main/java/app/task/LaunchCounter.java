package app.task;

import android.content.Context;

/**
 * How many times the billing pages have been opened (the VIP page shows its full offer only after
 * AppRemoteConfig's minimum count of opens).
 */
public class LaunchCounter extends PreferenceStore {
    public static final String KEY_COUNT = "page_launch_count";

    public LaunchCounter(Context context) {
        super(context);
    }

    public void increment() {
        writeLong(KEY_COUNT, getCount() + 1);
    }

    public long getCount() {
        return readLong(KEY_COUNT, 0);
    }
}
