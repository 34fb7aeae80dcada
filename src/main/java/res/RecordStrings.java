package res;

import com.jaldera.tagent.R;

/**
 * Strings of the list bases (res/values/strings.xml): noData is the load-more footer's error text when the
 * first page comes back empty without a network.
 */
public final class RecordStrings {
    public static final int noData = R.string.no_data;

    private RecordStrings() {
    }
}
