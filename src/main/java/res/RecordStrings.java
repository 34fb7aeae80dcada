package res;

import com.jaldera.tagent.R;

/**
 * Strings of the list screens' load-more footer and of the voice recorder (res/values/strings.xml).
 */
public final class RecordStrings {
    public static final int noData = R.string.null_error;
    public static final int permissionDeniedMessage = R.string.record_permission_denied;

    private RecordStrings() {
    }
}
