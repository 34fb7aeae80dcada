package res;

import com.jaldera.tagent.R;

/**
 * Strings of the load-more lists (res/values/strings.xml): noData is the first page's empty text when the
 * network is missing.
 */
public final class RecordStrings {
    public static final int noData = R.string.net_work_unavailable;

    private RecordStrings() {
    }
}
