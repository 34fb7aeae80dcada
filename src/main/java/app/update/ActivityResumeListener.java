/*
 * Waits for the next activity start after the update dialog was deferred. It then unregisters
 * itself and, two seconds later, has a background task show the dialog through the stored checker
 * and config.
 */
package app.update;

import android.app.Activity;

import app.updater.model.DialogConfig;
import ads.util.ThreadPools;

public class ActivityResumeListener implements ActivityHolder.Listener {
    
    public final DialogUpdateChecker checker;
    public final DialogConfig config;

    public ActivityResumeListener(DialogUpdateChecker checker, DialogConfig config) {
        this.checker = checker;
        this.config = config;
    }

    @Override
    public void onStopped(Activity activity) {
    }

    @Override
    public void onStarted(Activity activity) {
        synchronized (this) {
            // Removing first makes the listener fire once.
            ActivityHolder.removeListener(this);
            
            ThreadPools.delay(2000L)
                    .then(new ShowDialogCallback(this), ThreadPools.backgroundExecutor);
        }
    }
}
