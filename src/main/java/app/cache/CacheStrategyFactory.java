/*
 * Creates a CacheStrategy from a Glide data source plus a boolean flag.
 */
package app.cache;

import com.bumptech.glide.load.DataSource;

public interface CacheStrategyFactory {
    CacheStrategy create(DataSource params, boolean trueIfListenerOptionChangesNT);
}
