/*
 * Fills a default-value map through a subclass hook the first time it is read. Because emptiness
 * is the only check, the hook runs again whenever the map is still empty.
 */
package app.defaults;

import java.util.HashMap;

public abstract class LazyDefaults {

    public final HashMap values = new HashMap();

    public final HashMap getValues() {
        if (this.values.isEmpty()) this.populateDefaults(this.values);

        return this.values;
    }

    public abstract void populateDefaults(HashMap values);
}
