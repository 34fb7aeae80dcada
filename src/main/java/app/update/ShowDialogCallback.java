/*
 * Delayed task that shows the update dialog through the checker and config held by an
 * ActivityResumeListener; it returns null as its result.
 */
package app.update;

import ads.util.ThreadPools;
import ads.util.ThreadPools.Callback2;

public class ShowDialogCallback implements Callback2 {
    public final ActivityResumeListener listener;

    public ShowDialogCallback(ActivityResumeListener listener) {
        this.listener = listener;
    }

    @Override
    public Object call(ThreadPools pools) {
        DialogUpdateChecker checker = listener.checker;
        checker.showAutoDialog(checker.context, listener.config);
        return null;
    }
}
