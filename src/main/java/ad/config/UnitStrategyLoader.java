package ad.config;

import ads.AdError2;
import ads.AdErrorFactory;
import org.syvato.mediation.common.server.AlnoLixCache;

/**
 * Hands a unit strategy response on: the cache when it holds strategies, otherwise its error.
 */
public abstract class UnitStrategyLoader {
    public String appKey;
    public boolean refresh;

    public abstract void onError(AdError2 error);

    public abstract void onSuccess(Object data);

    public void load(String appKey, boolean refresh) {
        this.appKey = appKey;
        this.refresh = refresh;
    }

    public void fail(String code) {
        onError(AdErrorFactory.fromCode(code));
    }

    public void deliver(AlnoLixCache cache) {
        if (cache == null) {
            fail("204");
        } else if (cache.isError() || !cache.isValid()) {
            onError(cache.getAlnoLixRequestError() != null ? cache.getAlnoLixRequestError().transToStrategyAdError() : AdErrorFactory.fromCode("1024"));
        } else {
            onSuccess(cache);
        }
    }
}
