/*
 * Bridges request outcomes to a ConfigLoader: the constructor creates a loader that forwards
 * success and failure to the abstract onList and onData, then starts it with load(). Errors go to
 * loader.fail, and successful results go to deliverInit.
 */
package alnolix;

import java.util.List;

import ads.AdError2;
import config.ConfigLoader;
import org.syvato.mediation.common.server.InitSourceResponse;

/**
 * Passes init source responses to a config loader and hands its results to subclasses.
 */
public abstract class DataListener implements ResponseCallback {

    public final ConfigLoader loader;

    public abstract void onList(List list);
    public abstract void onData(AdError2 error);

    public DataListener() {
        loader = new ConfigLoader() {
            @Override
            public void onSuccess(Object list) {
                DataListener.this.onList((List) list);
            }

            @Override
            public void onFailure(AdError2 error) {
                DataListener.this.onData(error);
            }
        };
        loader.load();
    }

    @Override
    public void onError(int statusCode, Throwable e) {
        // The status code is passed on as text, so 404 becomes "404".
        loader.fail("" + statusCode);
    }

    @Override
    public void onSuccess(StrategyResult result) {
        // The data must be an InitSourceResponse, as JsonResponseParser produces; any other type
        // makes the cast throw.
        InitSourceResponse response = (InitSourceResponse) result.data;
        loader.deliverInit(response);
    }
}
