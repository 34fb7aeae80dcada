package app.cache;

public interface CacheStrategy {

    /**
     * Whether the cache should be used for the provided data object.
     */
    boolean shouldUseCache(Object data, CacheKey cacheKey);

    // Key of a cached data resource.
    interface CacheKey {}

}
