/*
 * Logs a "dialog" show event with its show id and source, and always returns true.
 */
package app.update;

import android.content.Context;

// log dialog shown
public class ShowDialogLogger implements ShowCondition {
    public final long showId;
    public final String source;

    public ShowDialogLogger(long showId, String source) {
        this.showId = showId;
        this.source = source;
    }

    @Override
    public boolean test(Object item) {
        // The cast is not used beyond failing for a non-Context argument.
        Context context = (Context)item;
        Analytics.logEvent("67305333", UpdateDialogs.buildShowEvent(showId, source, "dialog"), true);
        return true;
    }
}
