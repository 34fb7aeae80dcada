package app.cache;

import params.CacheParams;

public interface CacheStrategyFactory {
    CacheStrategy create(CacheParams params, boolean trueIfListenerOptionChangesNT);
}
