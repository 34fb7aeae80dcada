/*
 * Completes a task with the installation id once a stored installation entry reaches a settled
 * state, and ignores exceptions and any other state.
 */
package installation;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.installations.local.PersistedInstallationEntry;

public class InstallationTokenHandler implements InstallationEntryHandler {

    public final TaskCompletionSource completionSource;

    public InstallationTokenHandler(TaskCompletionSource taskCompletionSource) {
        this.completionSource = taskCompletionSource;
    }

    @Override
    public boolean handleException(Exception exception) {
        return false;
    }

    @Override
    public boolean handleEntry(PersistedInstallationEntry entry) {
        if (entry.isUnregistered() || entry.isRegistered() || entry.isErrored()) {
            this.completionSource.trySetResult(entry.getFirebaseInstallationId());
            return true;
        }
        return false;
    }
}
