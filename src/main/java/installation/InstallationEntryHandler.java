/*
 * Declares the callbacks that receive a stored installation entry or an exception, each answering
 * whether it handled it.
 */
package installation;

import com.google.firebase.installations.local.PersistedInstallationEntry;

public interface InstallationEntryHandler {

    boolean handleException(Exception exception);
    boolean handleEntry(PersistedInstallationEntry installationEntry);
}
