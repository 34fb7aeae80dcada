/*
 * Supplies fixed English texts for the latest-version and checking-for-update messages.
 */
package app.update;

import app.updater.UpdateStrings;

public class DefaultUpdateStrings implements UpdateStrings {
    @Override
    public String getLatestVersionText() {
        return "Already the latest version";
    }

    @Override
    public String getCheckingText() {
        return "Checking for update";
    }
}
