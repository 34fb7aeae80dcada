/*
 * Bridges a raw response callback to a UnitStrategyLoader: the constructor starts the loader,
 * network results go into it through deliver or fail, and the loader's own callbacks forward to
 * the abstract onSuccess and onFailure that subclasses implement.
 */
package alnolix;

import ad.config.UnitStrategyLoader;
import ads.AdError2;
import org.syvato.mediation.common.server.AlnoLixCache;

public abstract class StrategyCallback implements ResponseCallback {
    public final UnitStrategyLoader loader = new UnitStrategyLoader() {
        @Override
        public void onError(AdError2 error) {
            StrategyCallback.this.onFailure(error);
        }

        @Override
        public void onSuccess(Object data) {
            AlnoLixCache cache = (AlnoLixCache) data;
            StrategyCallback.this.onSuccess(cache);
        }
    };

    public abstract void onFailure(AdError2 error);

    public abstract void onSuccess(AlnoLixCache cache);

    public StrategyCallback(String appKey, boolean emit) {
        loader.load(appKey, emit);
    }

    @Override
    public void onError(int statusCode, Throwable error) {
        // The numeric status becomes a string, e.g. 500 becomes "500".
        loader.fail("" + statusCode);
    }

    @Override
    public void onSuccess(StrategyResult data) {
        AlnoLixCache cache = (AlnoLixCache) data.data;
        loader.deliver(cache);
    }
}
