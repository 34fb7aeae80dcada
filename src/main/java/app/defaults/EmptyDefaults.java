/*
 * Adds no entries, so getValues returns an empty map and calls this hook again on every read.
 */
package app.defaults;

import java.util.HashMap;

public final class EmptyDefaults extends LazyDefaults {
    @Override
    public void populateDefaults(HashMap values) {
    }
}
