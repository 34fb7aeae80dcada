/*
 * Forwards both text lookups to the replaceable strings field, which starts as
 * DefaultUpdateStrings. Holder keeps the single shared instance that the toast tasks read from.
 */
package app.update;

import app.updater.UpdateStrings;

public class DelegatingUpdateStrings implements UpdateStrings {
    /**
     * Assigning another UpdateStrings here changes the texts that every user of the shared
     * instance sees.
     */
    public UpdateStrings strings = new DefaultUpdateStrings();

    public abstract static class Holder {
        public static final DelegatingUpdateStrings INSTANCE = new DelegatingUpdateStrings();
    }
    @Override
    public String getLatestVersionText() {
        return strings.getLatestVersionText();
    }

    @Override
    public String getCheckingText() {
        return strings.getCheckingText();
    }
}
