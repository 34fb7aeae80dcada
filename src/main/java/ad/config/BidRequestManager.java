package ad.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import alnolix.StrategyFetcher;
import ads.AdError2;
import ads.AdErrorFactory;
import core.AppContextProvider;
import org.syvato.mediation.common.server.AlnoLix;

/**
 * The Ceres layer's front to the strategy server (alnolix.StrategyFetcher): the init sources (whose
 * networks it starts before the callbacks hear of them), the unit strategies (kept per position until
 * their interval has passed) and the bids.
 */
public final class BidRequestManager {
    public static volatile BidRequestManager instance;

    public final List<InitCallback2> initCallbacks = new CopyOnWriteArrayList<>();
    public final Map<String, AlnoLix> strategies = new ConcurrentHashMap<>();
    public final Map<String, Long> strategyTimes = new ConcurrentHashMap<>();
    public volatile List unitIds;

    public static BidRequestManager getInstance() {
        if (instance == null) {
            synchronized (BidRequestManager.class) {
                if (instance == null) {
                    instance = new BidRequestManager();
                }
            }
        }
        return instance;
    }

    public void addInitCallback(InitCallback2 callback) {
        if (callback != null) {
            initCallbacks.add(callback);
        }
    }

    /** Loads the init sources; unitIds are the units the app named at init. */
    public void loadSources(List unitIds) {
        this.unitIds = unitIds;
        StrategyFetcher.getInstance().loadInitSources(new InitCallback2() {
            @Override
            public void onSuccess(List list) {
                AppContextProvider.initNetworks(AppContextProvider.getContext(), list);
                for (InitCallback2 callback : initCallbacks) {
                    initCallbacks.remove(callback);
                    callback.onSuccess(list);
                }
            }

            @Override
            public void onError(AdError2 error) {
                for (InitCallback2 callback : initCallbacks) {
                    initCallbacks.remove(callback);
                    callback.onError(error);
                }
            }
        });
    }

    /** The strategy (waterfall, bidding sources, timeouts) of the position. */
    public void requestAd(String adUnitId, final String positionId, final ResultHandler handler) {
        AlnoLix cached = strategies.get(positionId);
        Long time = strategyTimes.get(positionId);
        if (cached != null && time != null && (cached.getInterval() <= 0 || System.currentTimeMillis() - time < cached.getInterval())) {
            handler.onStrategy(cached);
            return;
        }
        StrategyFetcher.getInstance().loadUnitStrategy(AppContextProvider.getInstance().getSessionId(), positionId, new ResultListener() {
            @Override
            public void onStrategy(Map strategyMap) {
                AlnoLix strategy = (AlnoLix) strategyMap.get(positionId);
                if (strategy == null) {
                    handler.onResponse(AdErrorFactory.fromCode("1024"));
                    return;
                }
                strategies.put(positionId, strategy);
                strategyTimes.put(positionId, System.currentTimeMillis());
                handler.onStrategy(strategy);
            }

            @Override
            public void onResponse(AdError2 error) {
                handler.onResponse(error);
            }
        });
    }

    /** One bid round for the position with the bidding sources and their tokens. */
    public void requestBidding(String adUnitId, String positionId, String adGroupId, ArrayList sources, BidRequestListener listener) {
        StrategyFetcher.getInstance().loadBiddingStrategy(adUnitId, positionId, adGroupId, sources, listener);
    }
}
