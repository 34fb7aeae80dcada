/*
 * Lists three cache modes: use the cache, skip the cache lookup, or ignore cache expiration.
 */
package app.settings2;

public enum CacheMode {
    USE_CACHE,

    SKIP_CACHE_LOOKUP,

    IGNORE_CACHE_EXPIRATION;
}
