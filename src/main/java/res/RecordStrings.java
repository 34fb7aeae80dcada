package res;

import com.jaldera.tagent.R;

/**
 * Strings of the list base classes (res/values/strings.xml): the empty first page with no network.
 */
public final class RecordStrings {
    public static final int noData = R.string.net_error_null;

    private RecordStrings() {
    }
}
