/*
 * Loads one ad for a position by racing a server-side bid against a layered waterfall of ad
 * sources, and hands the ad with the higher eCPM to the AdLoadListener. start asks
 * BidRequestManager for the AlnoLix strategy. startLoading then collects bidding tokens and walks
 * the waterfall layers from the top index down to the undertake layer (-1) and finally to -2; the
 * walk runs alongside the bid, or after the bid when bidding comes first. Each dispatched
 * AdRequest2 is tracked in bidCache until its onPrepare callback, and a candidate from the current
 * layer or below waits while any tracked request is priced higher. Timeouts for the whole request,
 * for the bid and for each layer run as messages on a main-thread Handler, and the volatile fired
 * flag stops further delivery, so ads that load later go to AdCacheManager.
 */
package ad.bidding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import ad.config.BidRequestListener;
import ad.config.BidRequestManager;
import ad.config.ResultHandler;

import app.ad2.AdCandidate;
import app.ad2.AdItem;
import app.ad2.AdWaterfall;
import app.ad2.BidInfo;
import app.ad2.SourceCredentials;

import app.ads3.AdEventReporter;
import app.ads3.AdRecord;

import app.ads4.ReportOverride;

import app.cache2.AdCacheManager;
import app.cache2.AdFetcher;
import app.cache2.AdLoadListener;
import app.cache2.AdRequest2;
import app.cache2.CachedAd;

import app.executor.TaskExecutors;

import app.util6.ReflectiveInstantiator;
import app.util6.UuidGenerator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.syvato.mediation.common.baseApi.source.BaseAdapter;
import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.server.AlnoLix;
import org.syvato.mediation.common.server.AlnoLixManager;

import ads.AdConfigBase;
import ads.AdError2;
import ads.AdErrorFactory;

/**
 * 竞价控制器.
 *
 * Coordinates online bidding and waterfall ad loading
 * for a single ad position request and delivers the result
 * with the higher eCPM.
 */
public class BiddingController implements AdFetcher {

    /**
     * Owned by this controller, keyed by request id; each in-flight AdRequest2
     * stays here until its onRemove callback. Every isEmpty() check and price scan below therefore
     * sees only requests started by this controller.
     */
    private final Map bidCache = new ConcurrentHashMap<>();

    /** Timeout for the entire request until the strategy is known, in ms. */
    private static final long REQUEST_TIMEOUT = 15000L;

    /**
     * The ad config of this positionId
     */
    private AdConfigBase request;

    /**
     * Holds the strategy from BidRequestManager and stays null until onStrategy runs;
     * reportLoadFail checks it for null because onFail can run before a strategy arrives.
     */
    private volatile AlnoLix strategy;

    /**
     * Current waterfall layer being processed.
     */
    private volatile int currentLayer;

    /**
     * Number of waterfall requests dispatched.
     */
    private volatile int pendingCount;

    /**
     * Handler on the main thread for managing timeouts.
     */
    private final Handler handler;

    /**
     * Position id
     */
    private String positionId;

    /**
     * Time the request started, in ms.
     */
    private long startReqTime = 0L;


    /**
     * The best waterfall ad found so far (null if none yet).
     */
    private volatile AdCandidate bestAd;

    /**
     * Holds one of the BIDDING_ values. It moves to WAITING when a price arrives and to FINISHED
     * when the bidding ad loads. It moves to FAIL when no tokens arrive, on a bidding error, when
     * the bidding ad fails, or when a waterfall ad beats the price.
     */
    private volatile int biddingState = BIDDING_UNKNOWN;
    /**
     * The bidding result, set once biddingState is BIDDING_WAITING or BIDDING_FINISHED.
     */
    private volatile AdItem bestBiddingResult;

    /** Whether a result has already been delivered. */
    private volatile boolean fired = false;
    /** Waterfall stage, one of the STATE_ values. */
    private volatile int stage = STATE_INIT;
    /** Waterfall layer matching the bidding price. */
    private int lastLayer = -2;
    /** Lowest waterfall layer to load. */
    private int lowestLayer;
    /** Time the waterfall started, in ms. */
    private long tryWaterfallTime;
    /** Number of waterfall requests that have returned. */
    private volatile int failedCount;
    /**
     * Set by setLoadListener; onFail, onSuccess and onSuccessWithBidding call it without a null
     * check, so it must be set before start.
     */
    private AdLoadListener loadResultCallback;

    /**
     * The handler is bound to the main Looper, so every timeout, and the layer steps it triggers,
     * runs on the main thread.
     */
    public BiddingController(String positionId, AdConfigBase config) {
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_REQUEST_TIMEOUT:
                        // Once a result is out, a late global timeout is ignored; otherwise
                        // tryFinalComplete(true) delivers what is at hand or fails.
                        if (fired) {
                            return;
                        }
                        tryFinalComplete(true);
                        break;
                    case MSG_BIDDING_TIMEOUT:
                        // The bidding timeout only matters in bidding-first mode: if the waterfall
                        // has not begun yet, it starts without the bid.
                        if (strategy.isBiddingFirst() && stage == STATE_INIT) {
                            startWaterfall();
                        }
                        break;
                    case MSG_LOAD_UNDERTAKE:
                        // Jumps straight to the undertake layer (-1) and drops any pending layer
                        // timeout, so that timeout cannot advance the walk a second time.
                        removeMessages(MSG_LAYER_TIMEOUT);
                        currentLayer = -1;
                        loadFromCurrentLayer();
                        break;
                    case MSG_LAYER_TIMEOUT:
                        if (fired) {
                            return;
                        }
                        // A layer that has not fully answered within the parallel timeout is
                        // abandoned for the next one; its requests stay in bidCache and can still
                        // report.
                        moveToNextLayer();
                        break;
                    case MSG_REQUEST_BIDDING:
                        requestBiddingAd();
                        break;
                    default:
                        break;
                }
            }
        };
        this.request = config;
        this.positionId = positionId;
        // Request start time, later passed to setUnitLoadTime on the adapter that is delivered.
        this.startReqTime = System.currentTimeMillis();
    }

    /**
     * Ends the request with an error. It drops the global and layer timeouts and sets fired before
     * reporting, so results that arrive later are cached instead of delivered.
     */
    private void onFail(AdError2 error) {
        handler.removeMessages(MSG_REQUEST_TIMEOUT);
        handler.removeMessages(MSG_LAYER_TIMEOUT);
        fired = true;
        reportLoadFail(error);
        loadResultCallback.onError(error);
    }

    @Override
    public void start() {
        // Set global timeout (15s)
        handler.sendEmptyMessageDelayed(MSG_REQUEST_TIMEOUT, REQUEST_TIMEOUT);
        // Fetches the strategy for this ad unit and position; an error response fails the whole
        // request at once.
        BidRequestManager.getInstance().requestAd(request.adUnitId,
                positionId,
                new ResultHandler() {
                    @Override
                    public void onResponse(AdError2 error) {
                        onFail(error);
                    }

                    @Override
                    public void onStrategy(AlnoLix s) {
                        strategy = s;
                        // Replaces the 15 s start-up timeout with the strategy's waterfall
                        // timeout, counted from the moment the strategy arrives rather than from
                        // start.
                        handler.removeMessages(MSG_REQUEST_TIMEOUT);
                        handler.sendEmptyMessageDelayed(MSG_REQUEST_TIMEOUT, strategy.getWaterFallTimeOut());
                        startLoading();
                    }
                });
    }

    /**
     * Delivers a waterfall or undertake ad; it also cancels a queued MSG_REQUEST_BIDDING, so the
     * bidding ad is not requested after delivery.
     */
    private void onSuccess(AdCandidate result) {
        handler.removeMessages(MSG_REQUEST_TIMEOUT);
        handler.removeMessages(MSG_LAYER_TIMEOUT);
        handler.removeMessages(MSG_REQUEST_BIDDING);
        fired = true;
        reportLoadSuccess(result);
        loadResultCallback.onLoaded(result.getCacheAdInfo());
    }

    @Override
    public void setLoadListener(AdLoadListener listener) {
        loadResultCallback = listener;
    }

    /**
     * Delivers the bidding ad, clearing the global and layer timeouts and setting fired before the
     * listener runs.
     */
    private void onSuccessWithBidding(AdItem result) {
        handler.removeMessages(MSG_REQUEST_TIMEOUT);
        handler.removeMessages(MSG_LAYER_TIMEOUT);
        fired = true;
        reportLoadSuccess(result);
        loadResultCallback.onLoaded(result.getCacheAdInfo());
    }

    /**
     * Keeps bestAd as the highest eCPM seen and parks the loser in AdCacheManager under its pid.
     * Example: with bestAd at 1.5 and a result at 2.0, the 1.5 ad is cached and 2.0 becomes best.
     * On a tie the new result is cached and bestAd stays.
     */
    private void onAdResult(AdCandidate result) {
        if (bestAd == null) {
            bestAd = result;
        } else {
            if (result.getEcpm() > bestAd.getEcpm()) {
                AdCacheManager.getInstance().addCachedAd(bestAd.getPid(), bestAd.getCacheAdInfo());
                bestAd = result;
            } else {
                AdCacheManager.getInstance().addCachedAd(result.getPid(), result.getCacheAdInfo());
            }
        }
    }

    /**
     * Main logic to process a waterfall ad result.
     *
     * @param result the ad result from one waterfall source
     */
    private void onAdSourceReturned(AdCandidate result) {
        // Returns after delivery are dropped here; onConfigLoad has already cached such an ad
        // through tryBiddingOrder.
        if (fired) {
            return;
        }
        // Only returns from the layer being loaded, or from the undertake layer, are counted, so a
        // slow request from an abandoned layer does not advance the current one.
        if (result.getLayer() == currentLayer || result.getLayer() == -1) {
            failedCount++;
        }
        // When every request of this layer has returned, the walk moves down; until then a result
        // in hand is offered.
        if (failedCount >= pendingCount) {
            moveToNextLayer();
        } else {
            tryCompleteBest();
        }
    }

    /**
     * Collects bidding tokens, which can block up to 500 ms, and then asks the server for a bid
     * price. Without any token, bidding is marked failed and a bidding-first waterfall starts at
     * once.
     */
    private void requestBidding() {
        ArrayList<SourceCredentials> biddingInfos = getAllBidding();
        if (biddingInfos == null || biddingInfos.isEmpty()) {
            biddingState = BIDDING_FAIL;
            handler.removeMessages(MSG_BIDDING_TIMEOUT);
            if (strategy.isBiddingFirst() && stage == STATE_INIT) {
                startWaterfall();
            }
            return;
        }
        BidRequestManager.getInstance().requestBidding(
                request.adUnitId,
                positionId,
                strategy.getAdGroupId(),
                biddingInfos,
                new BidRequestListener() {
                    @Override
                    public void onError(AdError2 error) {
                        // A bidding error ends the bid. The waterfall starts if it was waiting on
                        // the bid, and a waterfall ad already held is offered under the
                        // layer-order rule.
                        handler.removeMessages(MSG_BIDDING_TIMEOUT);
                        biddingState = BIDDING_FAIL;
                        if (strategy.isBiddingFirst() && stage == STATE_INIT) {
                            startWaterfall();
                        }
                        if (bestAd != null && !fired) {
                            tryCompleteWithOrder(bestAd);
                        }
                    }

                    @Override
                    public void onList(List result) {
                        handler.removeMessages(MSG_BIDDING_TIMEOUT);
                        // Only the first entry of the returned list is used, so the list must not
                        // be empty.
                        bestBiddingResult = (AdItem) result.get(0);
                        biddingState = BIDDING_WAITING;
                        if (fired) {
                            return;
                        }
                        // If the waterfall already holds an ad priced at or above the bid, the
                        // bidding ad is not loaded and the held ad is offered instead.
                        if (bestAd != null && bestAd.getEcpm() >= bestBiddingResult.getBidPrice()) {
                            tryCompleteWithOrder(bestAd);
                        } else {
                            List<AdWaterfall> adWaterfalls = strategy.getWaterfall();
                            if (adWaterfalls != null) {
                                // Places the bid in a waterfall layer by scanning from the top
                                // index down; the first layer whose minimum eCPM is at or below
                                // the bid wins. Example: minimums [1, 3, 5] at indexes 0..2 and a
                                // bid of 4 give layer 1, while a bid below 1 leaves the layer
                                // unchanged.
                                for (int i = (strategy.getWaterfall().size() - 1) ; i >= 0; i--) {
                                    if (bestBiddingResult.getBidPrice() >= adWaterfalls.get(i).getMinECPM()) {
                                        bestBiddingResult.setAdLayer(i);
                                        break;
                                    }
                                }
                            }
                            // In bidding-first mode the bidding ad is requested now only if there
                            // is no waterfall, or if the walk has begun (tryWaterfallTime nonzero)
                            // and has reached or passed the bid's layer. Otherwise
                            // loadFromCurrentLayer requests it when the walk reaches lastLayer.
                            if (strategy.isBiddingFirst()) {
                                // the layer of bidding price
                                lastLayer = bestBiddingResult.getAdLayer();
                                if (strategy.getWaterfall() == null) {
                                    requestBiddingAd();
                                } else if (tryWaterfallTime != 0 && currentLayer <= lastLayer) {
                                    requestBiddingAd();
                                }
                            } else {
                                requestBiddingAd();
                            }
                        }
                        // Starts a waterfall that bidding-first mode was holding back;
                        // startWaterfall ignores the call if the walk has already begun.
                        if (strategy.isBiddingFirst() && stage == STATE_INIT) {
                            startWaterfall();
                        }
                    }
                });
    }

    /**
     * Steps the walk down one layer. Below lowestLayer it goes to the undertake layer -1, and from
     * -1 to -2, where it stays. Example with three layers: 2 → 1 → 0 → -1 → -2. At -2 the final
     * decision runs only when no request is left in bidCache.
     */
    private void moveToNextLayer() {
        handler.removeMessages(MSG_LAYER_TIMEOUT);
        if (currentLayer <= -1) {
            currentLayer = -2;
            if (bidCache.isEmpty()) {
                tryFinalComplete(false);
            }
        } else {
            if ((currentLayer - 1) >= lowestLayer) {
                currentLayer--;
                loadFromCurrentLayer();
            } else {
                currentLayer = -1;
                loadFromCurrentLayer();
            }
        }
    }

    /**
     * The bidding timer starts before the token wait in requestBidding, so that wait counts
     * against the bidding timeout.
     */
    private void startBidding() {
        // start bidding timer and request
        handler.sendEmptyMessageDelayed(MSG_BIDDING_TIMEOUT, strategy.getBiddingTimeOut());
        requestBidding();
    }

    /**
     * Decides whether a waterfall ad may go out under layer order. An ad from a layer above the
     * one now loading is delivered at once. Otherwise any tracked request whose configured eCPM or
     * placement bid price is higher makes it wait. Example: a result at 2.0 with a tracked request
     * configured at 2.5 returns without delivering.
     */
    private boolean tryCompleteWithOrder(AdCandidate result) {
        if (result.getLayer() > currentLayer) {
            onSuccess(result);
            return true;
        }
        //受分层优先原则，则需保证其他层请求价钱是否大于本次加载请求的价格
        if (bidCache.isEmpty()) {
            onSuccess(result);
            return true;
        } else {
            Iterator adRequests = bidCache.values().iterator();
            while (adRequests.hasNext()) {
                AdRequest2 orRequest = (AdRequest2) adRequests.next();
                if (orRequest.getAdConfig() != null) {
                    if (orRequest.getAdConfig().getEcpm() > result.getEcpm()) {
                        return false;
                    }
                }
                if (orRequest.getPlacementConfig() != null) {
                    if (orRequest.getPlacementConfig().getBidPrice() > result.getEcpm()) {
                        return false;
                    }
                }
            }
            onSuccess(result);
            return false;
        }
    }

    /**
     * Applies the layer-order rule to the bidding ad, comparing its bid price with the configured
     * eCPM of each tracked request.
     */
    private boolean tryCompleteWithBidding(AdItem result) {
        if (result.getAdLayer() > currentLayer) {
            onSuccessWithBidding(result);
            return true;
        }
        if (bidCache.isEmpty()) {
            onSuccessWithBidding(result);
            return true;
        } else {
            Iterator adRequests = bidCache.values().iterator();
            while (adRequests.hasNext()) {
                AdRequest2 ad2 = (AdRequest2) adRequests.next();
                if (ad2.getAdConfig() != null) {
                    if (ad2.getAdConfig().getEcpm() > result.getBidPrice()) {
                        return false;
                    }
                }
            }
            onSuccessWithBidding(result);
            return false;
        }
    }

    /**
     * Once the bidding ad has loaded, the final price comparison decides; otherwise the best
     * waterfall ad so far is offered. A true result makes loadFromCurrentLayer end the walk.
     */
    private boolean tryCompleteBest() {
        if ((biddingState == BIDDING_FINISHED)) {
            return tryFinalComplete();
        }
        if (bestAd != null) {
            return onAdCallback(bestAd, true);
        }
        return false;
    }

    /**
     * Used for a freshly loaded or cached waterfall ad, which onAdCallback first records through
     * onAdResult.
     */
    private boolean tryBiddingOrder(AdCandidate result) {
        return onAdCallback(result, false);
    }

    /**
     * After delivery a new ad is only cached. In bidding-first mode the best ad is offered by
     * layer order alone. Otherwise it is weighed against the bid: a higher waterfall price is
     * offered by layer order, and a loaded bidding ad at an equal or higher price wins while the
     * waterfall ad is cached. Nothing goes out while the bidding ad is still loading or bidding is
     * still BIDDING_UNKNOWN. Example: a bestAd at 3.0 against a waiting bid of 2.5 is offered,
     * while one at 2.0 waits.
     */
    private boolean onAdCallback(AdCandidate result, boolean isCompleteBest) {
        if (fired) {
            AdCacheManager.getInstance().addCachedAd(result.getPid(), result.getCacheAdInfo());
            return true;
        }
        if (strategy.isBiddingFirst()) {
            if (!isCompleteBest) {
                onAdResult(result);
            }
            return tryCompleteWithOrder(bestAd);
        } else {
            if (!isCompleteBest) {
                onAdResult(result);
            }
            if (biddingState == BIDDING_FINISHED || biddingState == BIDDING_WAITING) {
                if (bestAd.getEcpm() > bestBiddingResult.getBidPrice()) {
                    return tryCompleteWithOrder(bestAd);
                } else if (biddingState == BIDDING_FINISHED) {
                    AdCacheManager.getInstance().addCachedAd(bestAd.getPid(), bestAd.getCacheAdInfo());
                    return tryCompleteWithBidding(bestBiddingResult);
                }
            } else if (biddingState == BIDDING_FAIL) {
                return tryCompleteWithOrder(bestAd);
            }
        }
        return false;
    }


    /**
     * Called only once the bidding ad has loaded, so bestBiddingResult is set. A tie goes to the
     * bidding ad: a waterfall ad at 2.0 against a bid of 2.0 is cached and the bidding ad
     * delivered. When the waterfall ad wins, the state drops to BIDDING_FAIL, so later checks use
     * layer order only.
     */
    private boolean tryFinalComplete() {
        if (fired) {
            return true;
        }
        if (bestAd == null) {
            return tryCompleteWithBidding(bestBiddingResult);
        }
        if (bestAd.getEcpm() <= bestBiddingResult.getBidPrice()) {
            AdCacheManager.getInstance().addCachedAd(bestAd.getPid(), bestAd.getCacheAdInfo());
            return tryCompleteWithBidding(bestBiddingResult);
        } else {
            biddingState = BIDDING_FAIL;
            return tryCompleteWithOrder(bestAd);
        }
    }

    /**
     * Makes the final decision when the walk has ended (isTimeout false) or the global timer fired
     * (true). With a waterfall ad: a loaded bid wins unless the waterfall price is strictly
     * higher, a waiting bid holds until timeout, and otherwise the waterfall ad goes out. Without
     * one: a loaded bid is delivered, a waiting or unknown bid fails only on timeout, and a failed
     * bid fails with 10100 on timeout and 10110 otherwise.
     */
    private void tryFinalComplete(boolean isTimeout) {
        if (bestAd != null) {
            if (biddingState == BIDDING_FINISHED) {
                if (bestAd.getEcpm() > bestBiddingResult.getBidPrice()) {
                    onSuccess(bestAd);
                } else {
                    onSuccessWithBidding(bestBiddingResult);
                }
            } else if (biddingState == BIDDING_WAITING) {
                if (isTimeout) {
                    onSuccess(bestAd);
                }
            } else {
                onSuccess(bestAd);
            }
        } else if ((biddingState == BIDDING_FINISHED)) {
            onSuccessWithBidding(bestBiddingResult);
        } else if ((biddingState == BIDDING_WAITING)) {
            if (isTimeout) {
                AdError2 err = AdErrorFactory.fromCode("10100");
                onFail(err);
            }
        } else if ((biddingState == BIDDING_FAIL)) {
            if (isTimeout) {
                AdError2 err = AdErrorFactory.fromCode("10100");
                onFail(err);
            } else {
                AdError2 err = AdErrorFactory.fromCode("10110");
                onFail(err);
            }
        } else if (isTimeout) {
            AdError2 err = AdErrorFactory.fromCode("10100");
            onFail(err);
        }
    }

    /**
     * Bidding runs only when the strategy lists bidding sources. Without them the state becomes
     * BIDDING_FAIL first, so no check waits for a bid. Outside bidding-first mode the bid and the
     * waterfall start together.
     */
    private void startLoading() {
        if (strategy.getBiddingInfoList() != null && !strategy.getBiddingInfoList().isEmpty()) {
            startBidding();
            if (!strategy.isBiddingFirst()) {
                startWaterfall();
            }
        } else {
            biddingState = BIDDING_FAIL;
            startWaterfall();
        }
    }

    /**
     * Asks every listed source for a bidding token and waits up to 500 ms on the latch. A source
     * that comes back null never counts down, so the wait then runs the full 500 ms. Only tokens
     * that arrived in time are returned, copied under the list's lock because later callbacks can
     * still add to it.
     */
    private ArrayList<SourceCredentials> getAllBidding() {
        final ArrayList<SourceCredentials> result = new ArrayList<>();
        final CountDownLatch countDownLatch = new CountDownLatch(strategy.getBiddingInfoList().size());
        for (final BidInfo info :
                strategy.getBiddingInfoList()) {
            NetworkInitializer targetSource = ReflectiveInstantiator.instantiateSourceQuietly(
                    AlnoLixManager.getInstance().encodeKey(info.getSourceTag()));
            if (targetSource != null) {
                targetSource.getBiddingToken(new NetworkInitializer.TokenCallback() {
                    @Override
                    public void onToken(String biddingToken) {
                        SourceCredentials sourceCredentials = new SourceCredentials(info.getId(), info.getSourceId(), biddingToken);
                        synchronized (result) {
                            result.add(sourceCredentials);
                        }
                        countDownLatch.countDown();
                    }
                });
            }
        }
        try {
            // The await result is not checked; on timeout or interruption the tokens gathered so
            // far are used.
            countDownLatch.await(500, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        synchronized (result) {
            return new ArrayList<>(result);
        }
    }

    /**
     * Begin loading waterfall layers in sequence.
     * Starts from the highest layer (index = size-1) down to the lowest.
     * Waits for all parallel requests on the current layer to complete before
     * moving to the next layer.
     * If no waterfall layers exist, moves to the undertake layer.
     */
    private void startWaterfall() {
        // These guards make the waterfall start at most once and never after delivery.
        if (fired) {
            return;
        }
        if (stage != STATE_INIT) {
            return;
        }
        // A nonzero tryWaterfallTime tells onList that the walk has begun.
        tryWaterfallTime = System.currentTimeMillis();
        if (strategy.getWaterfall() != null && !strategy.getWaterfall().isEmpty()) {
            stage = STATE_WATERFALL;
            // The walk begins at the highest index and works down to lowestLayer.
            currentLayer = strategy.getWaterfall().size() - 1;
            lowestLayer = 0;
            loadFromCurrentLayer();
        } else {
            // With only undertake sources the walk begins directly at -1.
            if (strategy.getUndertake() != null && !strategy.getUndertake().isEmpty()) {
                // Only undertake layer present
                currentLayer = -1;
                lowestLayer = 0;
                loadFromCurrentLayer();
            } else {
                // With no sources at all the walk is over. The request fails here only if bidding
                // has already failed; otherwise the bid or the global timeout decides.
                stage = STATE_AFTER_WATERFALL;
                currentLayer = -2;
                if (biddingState == BIDDING_FAIL) {
                    AdError2 err = AdErrorFactory.fromCode("10110");
                    onFail(err);
                }
            }
        }
    }

    /**
     * Loads the bidding ad unless a held waterfall ad already matches or beats the bid price; in
     * that case bidding is dropped and the held ad is offered.
     */
    private void requestBiddingAd() {
        if((bestAd != null && bestAd.getEcpm() >= bestBiddingResult.getBidPrice())) {
            biddingState = BIDDING_FAIL;
            if (bestAd != null) {
                tryCompleteWithOrder(bestAd);
            }
            return;
        }
        final AdRequest2 adRequest = new AdRequest2(bestBiddingResult) {
            @Override
            public void onAdapterLoaded(BaseAdapter baseAdapter, AdError2 error) {
                // The bidding ad did not load, so bidding is marked failed. A held waterfall ad is
                // offered; with none, the final decision runs now if the walk has finished (-2)
                // and nothing is in flight.
                biddingState = BIDDING_FAIL;
                reportBiddingResult(bestBiddingResult, baseAdapter, error);
                if (fired) {
                    return;
                }
                if ((bestAd != null)) {
                    tryCompleteWithOrder(bestAd);
                } else if (bidCache.isEmpty() && currentLayer == -2) {
                    tryFinalComplete(false);
                }
            }

            @Override
            public void onConfigLoad(AdCandidate data) {
                // Marks the bid as loaded and attaches the loaded ad to bestBiddingResult before
                // tryFinalComplete() compares prices.
                biddingState = BIDDING_FINISHED;
                bestBiddingResult.setCacheAdInfo(data.getCacheAdInfo());
                reportBiddingCache(bestBiddingResult, false);
                tryFinalComplete();
            }

            @Override
            public void onPrepare(String key) {
                // Removing the entry stops the completion checks from waiting on this request.
                bidCache.remove(key);
            }
        };

        // The request is registered before dispatch, so completion checks see it at once. The load
        // runs on the network executor, with the bid passed through request.extras under
        // "BIDDING_RESULT".
        final String reqId = UuidGenerator.generateUuidAltTwo();
        bidCache.put(reqId, adRequest);
        TaskExecutors.getInstance().dispatchNetwork(new Runnable() {
            @Override
            public void run() {
                request.extras.put("BIDDING_RESULT", bestBiddingResult);
                adRequest.loadAt(reqId, request);
            }
        });
    }

    /**
     * Reports one waterfall source attempt. With an adapter, its tracker info is sent; otherwise
     * an AdRecord is built from the strategy and the candidate. Both paths go through
     * ReportOverride before reaching AdEventReporter.
     */
    private void reportAdRequest(AdCandidate orRequestParam, BaseAdapter baseAdapter, AdError2 error) {
        if (baseAdapter != null) {
            baseAdapter.setStrategy(strategy);
            baseAdapter.setRequestId(request.adUnitId);
            baseAdapter.setAdOrder(orRequestParam);
            baseAdapter.setResultCode(error.getSourceCode());
            AdEventReporter.getInstance().reportNetworkRequest(ReportOverride.applyOverride(baseAdapter.getTrackerInfo()));
        } else {
            AdRecord adRecord = new AdRecord();
            adRecord.setAdposId(strategy.getAdPositionId());
            adRecord.setExperimentId(strategy.getExperimentId());
            adRecord.setTestId(strategy.getAdTestId());
            adRecord.setCampaignId(strategy.getAdGroupId());
            adRecord.setStrategyId(strategy.getAdGroupId());
            adRecord.setStrategyVc(strategy.getAdGroupVersionCode());
            adRecord.setSessionId(request.adUnitId);
            adRecord.setPriority(orRequestParam.getPriority());
            adRecord.setRealPrice(orRequestParam.getEcpm());
            adRecord.setCurrency(orRequestParam.getCur());
            adRecord.setRequestType(orRequestParam.getAdRequestType());
            adRecord.setResultCode(error.getSourceCode());
            AdEventReporter.getInstance().reportNetworkRequest(ReportOverride.applyOverride(adRecord));
        }
    }

    /**
     * Reports the bidding ad attempt in the same way. The result code falls back to the error's
     * own code when the source code is empty, and the record without an adapter takes the bid
     * price as the price and getAdMessage as the currency.
     */
    private void reportBiddingResult(AdItem mResult, BaseAdapter baseAdapter, AdError2 error) {
        if (baseAdapter != null) {
            baseAdapter.setStrategy(strategy);
            baseAdapter.setRequestId(request.adUnitId);
            baseAdapter.setBiddingResult(mResult);
            baseAdapter.setResultCode(TextUtils.isEmpty(error.getSourceCode()) ? error.getCode() : error.getSourceCode());
            AdEventReporter.getInstance().reportNetworkRequest(ReportOverride.applyOverride(baseAdapter.getTrackerInfo()));
        } else {
            AdRecord adRecord = new AdRecord();
            adRecord.setAdposId(strategy.getAdPositionId());
            adRecord.setExperimentId(strategy.getExperimentId());
            adRecord.setTestId(strategy.getAdTestId());
            adRecord.setCampaignId(strategy.getAdGroupId());
            adRecord.setStrategyId(strategy.getAdGroupId());
            adRecord.setStrategyVc(strategy.getAdGroupVersionCode());
            adRecord.setSessionId(request.adUnitId);
            adRecord.setRealPrice(mResult.getBidPrice());
            adRecord.setCurrency(mResult.getAdMessage());
            adRecord.setRequestType(AdRecord.AdRequestType.AD_REQUEST_TYPE_BIDDING.value);
            adRecord.setResultCode(error.getSourceCode());
            AdEventReporter.getInstance().reportNetworkRequest(ReportOverride.applyOverride(adRecord));
        }
    }

    /**
     * Reports a loaded waterfall ad with code 200, marking whether it came from AdCacheManager and
     * whether it arrived after delivery (fired) or in time.
     */
    private void reportCacheLoaded(AdCandidate cacheAd, boolean isFromCache) {
        BaseAdapter baseAdapter = cacheAd.getCacheAdInfo().getBaseAdAdapter();
        baseAdapter.setFrom_cache((isFromCache ? AdRecord.CacheType.CACHE_TYPE_CACHE : AdRecord.CacheType.CACHE_TYPE_REAL).value);
        baseAdapter.setStrategy(strategy);
        baseAdapter.setRequestId(request.adUnitId);
        baseAdapter.setAdOrder(cacheAd);
        baseAdapter.setResultCode("200");
        baseAdapter.setAdSuccessType((fired ? AdRecord.AdSuccessType.AD_SUC_TYPE_OUT_TIME : AdRecord.AdSuccessType.AD_SUC_TYPE_AT_TIME).value);
        AdEventReporter.getInstance().reportNetworkRequest(ReportOverride.applyOverride(baseAdapter.getTrackerInfo()));
    }

    /**
     * Bidding-ad counterpart of reportCacheLoaded, attaching the bid result instead of the
     * candidate.
     */
    private void reportBiddingCache(AdItem result, boolean isFromCache) {
        BaseAdapter baseAdapter = result.getCacheAdInfo().getBaseAdAdapter();
        baseAdapter.setFrom_cache((isFromCache ? AdRecord.CacheType.CACHE_TYPE_CACHE : AdRecord.CacheType.CACHE_TYPE_REAL).value);
        baseAdapter.setStrategy(strategy);
        baseAdapter.setRequestId(request.adUnitId);
        baseAdapter.setBiddingResult(result);
        baseAdapter.setResultCode("200");
        baseAdapter.setAdSuccessType((fired ? AdRecord.AdSuccessType.AD_SUC_TYPE_OUT_TIME : AdRecord.AdSuccessType.AD_SUC_TYPE_AT_TIME).value);
        AdEventReporter.getInstance().reportNetworkRequest(ReportOverride.applyOverride(baseAdapter.getTrackerInfo()));
    }

    /**
     * Reports the failed request for the whole position. Strategy fields are added only when a
     * strategy was received, since onFail can run before onStrategy.
     */
    private void reportLoadFail(AdError2 error) {
        AdRecord adRecord = new AdRecord();
        adRecord.setSessionId(request.adUnitId);
        adRecord.setAdposId(positionId);
        adRecord.setResultCode(error.getCode());
        if (strategy != null) {
            // 实验ID
            // 测试ID
            // 策略ID
            // 策略版本号
            adRecord.setExperimentId(strategy.getExperimentId());
            adRecord.setTestId(strategy.getAdTestId());
            adRecord.setCampaignId(strategy.getAdGroupId());
            adRecord.setStrategyId(strategy.getAdGroupId());
            adRecord.setStrategyVc(strategy.getAdGroupVersionCode());
        }
        AdEventReporter.getInstance().reportAdRequest(adRecord);
    }

    /**
     * Reports the delivered waterfall ad at position level through reportAdRequest, with the start
     * time and code 200.
     */
    private void reportLoadSuccess(AdCandidate result) {
        BaseAdapter baseAdapter = result.getCacheAdInfo().getBaseAdAdapter();
        baseAdapter.setResultCode("200");
        baseAdapter.setUnitLoadTime(startReqTime);
        AdEventReporter.getInstance().reportAdRequest(result.getCacheAdInfo().getBaseAdAdapter().getTrackerInfo());
    }

    /**
     * Bidding-ad counterpart that also attaches the bid result to the adapter.
     */
    private void reportLoadSuccess(AdItem result) {
        BaseAdapter baseAdapter = result.getCacheAdInfo().getBaseAdAdapter();
        baseAdapter.setBiddingResult(result);
        baseAdapter.setUnitLoadTime(startReqTime);
        baseAdapter.setResultCode("200");
        AdEventReporter.getInstance().reportAdRequest(result.getCacheAdInfo().getBaseAdAdapter().getTrackerInfo());
    }


    /**
     * Loads every candidate of currentLayer in parallel, or the undertake list at -1. It first
     * lets tryCompleteBest deliver a result already in hand; if that succeeds, the walk ends at
     * -2.
     */
    private void loadFromCurrentLayer() {
        if (fired) {
            return;
        }
        if (tryCompleteBest()) {
            stage = STATE_AFTER_WATERFALL;
            currentLayer = -2;
            return;
        }
        // In bidding-first mode the bidding ad is requested when the walk reaches the bid's layer;
        // a lastLayer of -2 means no bid layer is known yet.
        if (strategy.isBiddingFirst() && lastLayer == currentLayer && lastLayer != -2) {
            requestBiddingAd();
        }

        // Resetting the return count to the dispatch count makes the two meet once this layer's
        // requests are all back. Example: with pendingCount 3, two dispatches make it 5 with
        // failedCount 3, and after two returns 5 >= 5 the walk moves on.
        failedCount = pendingCount;
        List<AdCandidate> candidates;
        final String priority;
        if (currentLayer == -1) {
            stage = STATE_AFTER_WATERFALL;
            candidates = strategy.getUndertake();
            priority = "-1";
        } else {
            candidates = strategy.getWaterfall().get(currentLayer).getcData();
            priority = strategy.getWaterfall().get(currentLayer).getPriority() + "";
        }

        // An empty or missing candidate list is skipped at once, without arming a timeout.
        if (candidates == null || candidates.isEmpty()) {
            moveToNextLayer();
        } else {
            // The layer timeout is armed before dispatch. If every candidate is skipped or served
            // from cache, no request returns and only this timeout moves the walk on.
            handler.sendEmptyMessageDelayed(MSG_LAYER_TIMEOUT, strategy.getParallelTimeOut());
            for (final AdCandidate cd : candidates) {
                // Candidates that cannot beat the held waterfall ad or a loaded bidding ad are not
                // requested. Example: with bestAd at 2.0, a 1.5 or 2.0 candidate is skipped and a
                // 2.5 one is requested.
                if (bestAd != null) {
                    if (bestAd.getEcpm() >= cd.getEcpm()) {
                        continue;
                    }
                }
                if ((biddingState == BIDDING_FINISHED && bestBiddingResult.getBidPrice() >= cd.getEcpm())) {
                    continue;
                }
                // The candidate is stamped with layer, priority ("-1" for undertake) and request
                // type, so onAdSourceReturned, tryCompleteWithOrder and the reports can place it.
                cd.setPriority(priority);
                cd.setLayer(currentLayer);
                cd.setAdRequestType((currentLayer == -1 ? AdRecord.AdRequestType.AD_REQUEST_TYPE_UNDERTAKE : AdRecord.AdRequestType.AD_REQUEST_TYPE_WATERFALL).value);
                //直接参与竞价
                CachedAd cacheAdInfo = AdCacheManager.getInstance().getCachedAd(cd.getPid());
                // A cached ad for this pid joins the comparison at once, with no request and no
                // change to pendingCount.
                if (cacheAdInfo != null) {
                    cacheAdInfo.getBaseAdAdapter().setRequestId(request.adUnitId);
                    cd.setCacheAdInfo(cacheAdInfo);
                    reportCacheLoaded(cd, true);
                    tryBiddingOrder(cd);
                    continue;
                }
                pendingCount++;
                // On success the ad is reported and offered before its return is counted, so a
                // delivered ad has already set fired when onAdSourceReturned runs. On failure the
                // attempt is reported and the return is counted.
                final AdRequest2 adRequest = new AdRequest2(cd) {
                    @Override
                    public void onAdapterLoaded(BaseAdapter baseAdapter, AdError2 error) {
                        reportAdRequest(cd, baseAdapter, error);
                        onAdSourceReturned(cd);
                    }

                    @Override
                    public void onConfigLoad(AdCandidate data) {
                        reportCacheLoaded(data, false);
                        tryBiddingOrder(data);
                        onAdSourceReturned(data);
                    }

                    @Override
                    public void onPrepare(String key) {
                        bidCache.remove(key);
                    }
                };
                // The request stays in bidCache until onPrepare removes it; loadWith runs on the
                // network executor.
                final String reqId = UuidGenerator.generateUuid();
                bidCache.put(reqId, adRequest);
                TaskExecutors.getInstance().dispatchNetwork(new Runnable() {
                    @Override
                    public void run() {
                        adRequest.loadWith(reqId, request);
                    }
                });
            }

        }
    }


    // ==================== Message types ====================

    /** Global request timeout message. */
    private static final int MSG_REQUEST_TIMEOUT = 0;
    /** Bidding timeout message. */
    private static final int MSG_BIDDING_TIMEOUT = 1;
    /** Skips to the undertake layer. */
    private static final int MSG_LOAD_UNDERTAKE = 2;
    /** Layer timeout message (moves to next layer). */
    private static final int MSG_LAYER_TIMEOUT = 3;
    /** Requests the bidding ad. */
    private static final int MSG_REQUEST_BIDDING = 4;

    // ==================== Bidding state values ====================

    /** The bidding ad has loaded. */
    private static final int BIDDING_FINISHED = 3;
    /** Bidding failed (no tokens, no result or the bidding ad failed). */
    private static final int BIDDING_FAIL = 2;
    /** Bidding price received; the bidding ad has not loaded yet. */
    private static final int BIDDING_WAITING = 1;
    /** Initial state (bidding not yet finished). */
    private static final int BIDDING_UNKNOWN = 0;

    // ==================== Stage values ====================

    /** Initial stage: waterfall not started yet. */
    private static final int STATE_INIT = 10;
    /** Waterfall layers are being loaded. */
    private static final int STATE_WATERFALL = 11;
    /** Waterfall has finished or reached the undertake layer. */
    private static final int STATE_AFTER_WATERFALL = 12;

}
