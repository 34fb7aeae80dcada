package res;

import com.jaldera.tagent.R;

/**
 * Strings of the list screens' load-more footer (res/values/strings.xml).
 */
public final class RecordStrings {
    public static final int noData = R.string.null_error;

    private RecordStrings() {
    }
}
