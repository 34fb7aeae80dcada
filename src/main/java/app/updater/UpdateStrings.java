package app.updater;

/**
 * Texts of the update check's toasts.
 */
public interface UpdateStrings {

    String getLatestVersionText();

    String getCheckingText();
}
