/*
 * Caching policy that turns caching off. Its factory hands back one shared instance whatever the
 * data source, and that instance answers false to every cache query.
 */
package app.cache;

import com.bumptech.glide.load.DataSource;

public class NoCacheStrategy implements CacheStrategy {

    public static final NoCacheStrategy INSTANCE = new NoCacheStrategy();
    public static final CacheStrategyFactory factory =new NoCacheFactory();

    public static class NoCacheFactory implements CacheStrategyFactory {

        @Override
        public CacheStrategy create( DataSource cacheParams, boolean keepValuesAroundNT) {
            return INSTANCE;
        }
    }

    public static CacheStrategyFactory getFactory() {
        return factory;
    }

    @Override
    public boolean shouldUseCache( Object  data, CacheKey cacheKey) {
        return false;
    }
}
