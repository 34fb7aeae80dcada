/*
 * Bridges bidding strategy outcomes to a ConfigLoader: the constructor builds a loader that
 * forwards success and failure to the abstract onList and onData, then initialises it with the
 * country code and app version. Errors go to loader.fail as text, and successful results go to
 * deliverBidding.
 */
package alnolix;

import java.util.List;

import ads.AdError2;
import config.ConfigLoader;
import app.ad2.BiddingResponse;

/**
 * Passes bidding strategy responses to a config loader and hands its results to subclasses.
 */
public abstract class StrategyListener implements ResponseCallback {

    public final ConfigLoader loader;

    public abstract void onList(List list);
    public abstract void onData(AdError2 error);

    public StrategyListener(String adCountryCode, String appVersion) {
        loader = new ConfigLoader() {
            @Override
            public void onSuccess(Object list) {
                StrategyListener.this.onList((List) list);
            }

            @Override
            public void onFailure(AdError2 error) {
                StrategyListener.this.onData(error);
            }
        };
        loader.init(adCountryCode, appVersion);
    }

    @Override
    public void onError(int statusCode, Throwable e) {
        loader.fail("" + statusCode);
    }

    @Override
    public void onSuccess(StrategyResult result) {
        // The data must be a BiddingResponse, as StrategyResponseParser produces; any other type
        // makes the cast throw.
        BiddingResponse response = (BiddingResponse) result.data;
        loader.deliverBidding(response);
    }
}
