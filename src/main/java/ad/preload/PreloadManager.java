/*
 * Keeps a process-wide cache of loaded ads and starts or retries preload requests. Cached ads are
 * keyed first by a strategy pair's first value and then by its second, so all units that map to
 * the same pair share one list. hasValidAd prunes unavailable ads from the head of that list
 * before takeAd reads it. loadTimes records when a unit's preload started, which lets
 * flushPendingLoads avoid starting a second load while one is in flight. Loaders that failed with
 * 5001 wait in pendingLoaders until flushPendingLoads runs.
 */
package ad.preload;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.syvato.mediation.mediation.basic.ReflectionAdapterRegistry;
import org.syvato.mediation.mediation.basic.SdkContext;
import org.syvato.mediation.mediation.basic.api.MediationMarker;
import org.syvato.mediation.mediation.basic.cloud.UnitStrategyConfig;
import org.syvato.mediation.mediation.basic.log.AdLogEvent;
import org.syvato.mediation.mediation.basic.log.AdLogManager;
import org.syvato.mediation.mediation.basic.sync.TaskManager;

/**
 * APP请求广告并缓存在本地, 供查找缓存广告使用
 */
public final class PreloadManager implements MediationMarker {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    public volatile static PreloadManager instance = null;

    /**
     * Raw list of AdLoader2 objects; this class synchronizes on the list itself for every access.
     * getPendingLoaders returns this live list.
     */
    public static final List pendingLoaders = new ArrayList<>();

    /**
     * 记录unit被请求的时间
     */
    public static final Map<String, Long> loadTimes = new ConcurrentHashMap<>();

    /**
     * 记录unit被请求成功后缓存下的广告
     */
    public static final Map<String, Map<String, ArrayList<CachedAd>>> cachedAds = new ConcurrentHashMap<>();

    public static PreloadManager getInstance() {
        if (instance == null) {
            synchronized (PreloadManager.class) {
                if (instance == null) {
                    instance = new PreloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false without loading for a null unit, a unit with no placement tag, or the BANNER
     * and NATIVE adapter types. Otherwise the adapter type string becomes the tag passed to
     * startPreload.
     */
    public static boolean preloadUnit(final String unitID, final AdConfig2 adConfig) {
        if (unitID == null) {
            return false;
        }
        String unitConfig = UnitStrategyConfig.getInstance().getMediationPlacementTag(unitID);
        if (TextUtils.isEmpty(unitConfig)) {
            // config错误
            return false;
        }

        // 过滤Banner和Native
        String adType = ReflectionAdapterRegistry.getAdapterType(unitConfig);
        if ("BANNER".equals(adType) || "NATIVE".equals(adType)) {
            return false;
        }

        return getInstance().startPreload(unitID, adType, adConfig);
    }

    public static boolean isUnitPreloadValid(PreloadManager preloadManager, String unitId) {
        return preloadManager.isPreloadValid(unitId);
    }

    public static void saveLoadTime(PreloadManager preloadManager, String unitId, Long timeStamp) {
        preloadManager.putLoadTime(unitId, timeStamp);
    }

    public static List getPendingLoaders() {
        return pendingLoaders;
    }

    /**
     * Only units that resolve to a strategy pair are stored; for any other unit the call does
     * nothing, so isPreloadValid stays false for it.
     */
    public final void putLoadTime(String unitId, Long timeStamp) {
        if (TextUtils.isEmpty(unitId)) {
            return;
        }
        Pair<String, String> pair = UnitStrategyConfig.getInstance().getStrategyByUnitId(unitId);
        if (pair == null) {
            return;
        }
        loadTimes.put(unitId, timeStamp);
    }

    public void enqueueLoader(AdLoader2 loader) {
        synchronized (pendingLoaders) {
            pendingLoaders.add(loader);
        }
    }

    /**
     * Running under the cachedAds lock keeps concurrent adds from creating two inner maps or lists
     * for the same keys. The contains test stops an ad from being listed twice.
     */
    public void addCachedAd(String unitId, CachedAd cachedAd) {
        synchronized (cachedAds) {
            if (TextUtils.isEmpty(unitId) || cachedAd == null) {
                return;
            }

            Pair<String, String> pair = UnitStrategyConfig.getInstance().getStrategyByUnitId(unitId);
            if (pair == null) {
                return;
            }
            if (!cachedAds.containsKey(pair.first) || cachedAds.get(pair.first) == null) {
                cachedAds.put((String) pair.first, new HashMap<>());
            }

            Map<String, ArrayList<CachedAd>> tempMap = cachedAds.get(pair.first);
            if (!tempMap.containsKey(getPlacementKey(unitId, pair)) || tempMap.get(getPlacementKey(unitId, pair)) == null) {
                tempMap.put(getPlacementKey(unitId, pair), new ArrayList<>());
            }
            if (!tempMap.get(getPlacementKey(unitId, pair)).contains(cachedAd)) {
                tempMap.get(getPlacementKey(unitId, pair)).add(cachedAd);
            }
        }
    }

    public CachedAd pollAd(String unitId) {
        return takeAd(unitId, true);
    }

    /**
     * 只查找和取出{@link MediationAd}类型的广告
     */
    public MediationAd pollTypedAd(String unitId) {
        final CachedAd cachedAd = pollAd(unitId);
        if (cachedAd != null && cachedAd instanceof MediationAd) {
            return (MediationAd) cachedAd;
        }
        return null;
    }

    /**
     * hasValidAd has already removed unavailable ads from the head, so index 0 holds an available
     * ad here. needRemove false leaves that ad cached. The locks are taken in the order cachedAds,
     * then this manager, because hasValidAd is synchronized.
     */
    public CachedAd takeAd(String unitId, boolean needRemove) {
        synchronized (cachedAds) {
            final Pair<String, String> pair = UnitStrategyConfig.getInstance().getStrategyByUnitId(unitId);
            if (pair == null || !hasValidAd(unitId, pair)) {
                return null;
            }

            CachedAd cachedAd = null;
            if (needRemove) {
                cachedAd = cachedAds.get(pair.first).get(getPlacementKey(unitId, pair)).remove(0);
            } else {
                cachedAd = cachedAds.get(pair.first).get(getPlacementKey(unitId, pair)).get(0);
            }
            if (cachedAd != null) {
                // The requesting unit is recorded on the ad, and it can differ from the unit that
                // loaded the ad when both share a strategy pair.
                cachedAd.setShowUnitId(unitId);
            }
            return cachedAd;
        }
    }

    public boolean startPreload(final String unitId, String tag, AdConfig2 adConfig) {
        if (TextUtils.isEmpty(unitId)) {
            return false;
        }

        // When no config is given, a config with load type REQUEST_PRELOAD is built.
        final MediationAd ad = new MediationAd.MediationAdBuilder(unitId)
                .setTag(tag)
                .setConfig(adConfig == null ? new AdConfig2.Builder().setLoadType("REQUEST_PRELOAD").build() : adConfig)
                .build();

        ad.setLoadListener(new LoadCallback() {
            @Override
            public void onLoadSucceeded(String unitId) {
                // Resetting the stamp to 0 closes the in-flight window: elapsedRealtime() minus 0
                // exceeds any limit smaller than device uptime, so isPreloadValid becomes false.
                saveLoadTime(PreloadManager.this, unitId, 0L);
            }

            @Override
            public void onLoadFailed(String unitId, LoadError error) {
                // A 5001 failure puts the same ad object back in the queue for flushPendingLoads.
                if ("5001".equals(error.getMediationCode())) {
                    enqueueLoader(ad);
                }
                saveLoadTime(PreloadManager.this, unitId, 0L);
            }
        });

        ad.load();
        // Marks the unit as loading for isPreloadValid until a callback resets the stamp to 0 or
        // the time limit passes.
        putLoadTime(unitId, SystemClock.elapsedRealtime());

        return true;
    }

    /**
     * 查找可用的{@link MediationAd}类型的广告
     *
     * @return a {@link MediationAd} that is ready or null
     */
    public MediationAd findPreferredAd() {
        // The first pass looks up a preferred tag, abr1 or sdr1. For every other mediation name
        // the tag is empty, which findReadyAd rejects at once, so only the second pass can find an
        // ad.
        String placement = null;
        switch (SdkContext.getInstance().getMediationName()) {
            case "AdMob":
                placement = "abr1";
                break;
            case "Ceres":
                placement = "sdr1";
                break;
            default:
                placement = "";
                break;
        }
        CachedAd ad = findReadyAd(placement);
        if (ad != null) {
            // Ads cached under these tags must be MediationAd instances, or this cast throws
            // ClassCastException.
            return (MediationAd) ad;
        }

        switch (SdkContext.getInstance().getMediationName()) {
            case "MAX":
                placement = "mx1";
                break;
            case "AdMob":
                placement = "ab1";
                break;
            case "Ceres":
                placement = "sd1";
                break;
            default:
                break;
        }
        ad = findReadyAd(placement);
        if (ad != null) {
            return (MediationAd) ad;
        }
        return null;
    }

    /**
     * The tag is matched against the outer cachedAds key, the strategy pair's first value. The
     * first available ad across all inner lists is returned, and nothing is removed or pruned.
     */
    public final CachedAd findReadyAd(String tag) {
        if (tag == "") {
            return null;
        }
        Map<String, ArrayList<CachedAd>> tagMap;

        synchronized (cachedAds) {
            tagMap = cachedAds.get(tag);
            if (tagMap == null || tagMap.isEmpty()) {
                return null;
            }
            for (String uid : tagMap.keySet()) {
                final ArrayList<CachedAd> list = tagMap.get(uid);
                if (list == null || list.isEmpty()) {
                    continue;
                }
                for (CachedAd ad : list) {
                    if (ad.isAvailable()) {
                        return ad;
                    }
                }
            }
            return null;
        }
    }

    public boolean hasReadyAd(String unitId) {
        if (SdkContext.getContext() == null) {
            return false;
        }

        synchronized (cachedAds) {
            if (TextUtils.isEmpty(unitId)) {
                return false;
            }

            final Pair<String, String> pair = UnitStrategyConfig.getInstance().getStrategyByUnitId(unitId);
            if (pair == null) {
                return false;
            }
            return hasValidAd(unitId, pair);
        }
    }

    /**
     * Walks the head of the list. An available ad returns true at once; an unavailable one is
     * removed, after markShowFailed("expired") is reported if it has expired. Example: [expired,
     * impressed, ready] loses its first two entries and returns true, while [expired] ends empty
     * and returns false.
     */
    public final synchronized boolean hasValidAd(String unitId, Pair<String, String> pair) {
        if (!cachedAds.containsKey(pair.first) || cachedAds.get(pair.first) == null) {
            return false;
        }

        final Map<String, ArrayList<CachedAd>> tempMap = cachedAds.get(pair.first);
        if (!tempMap.containsKey(getPlacementKey(unitId, pair)) || tempMap.get(getPlacementKey(unitId, pair)) == null) {
            return false;
        }
        if (tempMap.get(getPlacementKey(unitId, pair)).isEmpty()) {
            return false;
        }

        while (tempMap.get(getPlacementKey(unitId, pair)).size() > 0) {
            CachedAd cachedAd = tempMap.get(getPlacementKey(unitId, pair)).get(0);
            if (cachedAd.isAvailable()) {
                return true;
            } else {
                if (cachedAd.isExpired()) {
                    cachedAd.markShowFailed("expired");
                }
                tempMap.get(getPlacementKey(unitId, pair)).remove(0);
            }
        }
        return false;
    }

    /**
     * Runs on a network task and holds the pendingLoaders lock for the whole pass, so
     * enqueueLoader calls from other threads wait until the pass ends.
     */
    public void flushPendingLoads() {
        TaskManager.getInstance().runNetworkRequest(new Runnable() {
            @Override
            public void run() {
                synchronized (pendingLoaders) {
                    Iterator loaderIterator = pendingLoaders.iterator();
                    while (loaderIterator.hasNext()) {
                        AdLoader2 loader = (AdLoader2) loaderIterator.next();
                        // A unit with a ready ad or a valid preload keeps its loader in the list;
                        // loaders started in this pass are removed.
                        if (hasReadyAd(loader.getUnitId()) || isUnitPreloadValid(PreloadManager.this, loader.getUnitId())) {
                            // 队列保留，等待下次刷新
                            continue;
                        }
                        // Removal goes through the iterator, because removing from the list
                        // directly during iteration would throw ConcurrentModificationException.
                        // The stamp taken after load() makes the next pass keep this loader queued
                        // while its preload is within the limit.
                        loaderIterator.remove();
                        loader.load();
                        saveLoadTime(PreloadManager.this, loader.getUnitId(), SystemClock.elapsedRealtime());
                    }
                }
            }
        });
    }

    /**
     * unitId is not used; the key is the pair's second value alone.
     */
    public final String getPlacementKey(String unitId, Pair<String, String> pair) {
        return pair.second;
    }

    /**
     * Example: with a 60,000 ms limit, a preload stamped at 100,000 ms is valid at 130,000 ms
     * (30,000 ≤ 60,000) but not at 170,000 ms. A unit that was never stamped is never valid.
     */
    public final boolean isPreloadValid(String unitId) {
        if (loadTimes.containsKey(unitId)) {
            long loadTime = loadTimes.get(unitId);
            if (SystemClock.elapsedRealtime() - loadTime <= UnitStrategyConfig.getInstance().getUnitPreloadLimitTime()) {
                return true;
            }
        }
        return false;
    }

    public void reportShowError(AdResult adResult) {
        final Pair<String, String> unitStrategy = UnitStrategyConfig.getInstance().getStrategyByUnitId(adResult.getUnitId());
        String adType = "I"; // default is Interstitial

        if (unitStrategy != null) {
            String adTypeInternal = ReflectionAdapterRegistry.getAdapterType(unitStrategy.first);
            if (TextUtils.isEmpty(adTypeInternal)) {
                return;
            }

            switch (adTypeInternal) {
                case "BANNER":
                    adType = "B";
                    break;
                case "SPLASH":
                    adType = "S";
                    break;
                case "REWARD":
                    adType = "R";
                    break;
                case "BRIMEVIK":
                    adType = "RI";
                    break;
                case "H5":
                    adType = "H5";
                    break;
                case "NATIVE":
                    adType = "N";
                    break;
                case "NATIVEINTER":
                    adType = "NI";
                    break;
                case "INTER":
                default:
                    adType = "I";
                    break;
            }
        }


        final AdLogEvent adLogEvent = new AdLogEvent.AdLogEventBuilder()
                .setShowUnitId(adResult.getUnitId())
                .setErrorCode(adResult.getCode())
                .setErrorInfo(adResult.getMessage())
                .setPlacementId(unitStrategy == null ? null : unitStrategy.second)
                .setMediationName(SdkContext.getInstance().getMediationName())
                .setAdType(adType)
                .build();
        AdLogManager.getInstance().adShouldImpression(adLogEvent);
    }
}
