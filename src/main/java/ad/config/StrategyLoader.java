package ad.config;

import java.util.ArrayList;
import java.util.Map;

import app.ad2.AlnoLixRequestError;

/**
 * The strategy server's requests: init sources, unit strategies (waterfalls) and bids.
 */
public abstract class StrategyLoader {
    public abstract void loadBiddingStrategy(String requestId, String appKey, String placement, ArrayList sources, BidRequestListener listener);

    public abstract void loadInitSources(InitCallback2 listener);

    public abstract void loadUnitStrategy(String sessionId, String appKey, ResultListener listener);

    public abstract Map getUnitStrategyMap(String sessionId, String appKey) throws AlnoLixRequestError;

    public abstract void refreshUnitStrategy(String appKey, ResultListener listener);
}
