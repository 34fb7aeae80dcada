/*
 * Runs one ad load through a BaseAdapter created by reflection and reports the outcome to subclass
 * hooks on the main executor. A request is built from either an AdCandidate or an AdItem. loadWith
 * or loadAt records the ids and calls doLoad, which resolves the adapter from an ad-unit key,
 * configures it and starts internalLoad. On success the result is wrapped in a CachedAd, stored on
 * adConfig and passed to onConfigLoad. On failure onAdapterLoaded gets the error instead.
 * onPrepare runs before either hook, in the same main-executor task.
 */
package app.cache2;

import ads.AdConfigBase;
import ads.AdError2;
import ads.AdErrorFactory;

import app.ad2.AdCandidate;
import app.ad2.AdItem;

import app.util6.ReflectiveInstantiator;

import core.AppContextProvider;

import org.syvato.mediation.common.baseApi.source.BaseAd;
import org.syvato.mediation.common.baseApi.source.BaseAdapter;
import org.syvato.mediation.common.server.AlnoLixManager;

import java.util.HashMap;
import java.util.Map;

public abstract class AdRequest2 {
    public BaseAdapter adapter;
    public AdCandidate adConfig;
    /**
     * Read inside the main-executor tasks of notifyLoaded and notifyFailed; when set, onConfigLoad
     * or onAdapterLoaded is skipped, but onPrepare still runs.
     */
    public boolean cancelled;
    /**
     * completed and succeeded are written before the hook task is queued, so they already show the
     * outcome before any hook runs.
     */
    public boolean completed;
    public String placementId;
    public String requestId;
    public boolean succeeded;
    public AdItem placementConfig;

    public abstract void onAdapterLoaded(BaseAdapter baseAdapter, AdError2 adError2);

    public abstract void onConfigLoad(AdCandidate adConfig);

    public abstract void onPrepare(String key);

    /**
     * Each constructor sets only one of adConfig or placementConfig; doLoad checks both for null,
     * and where both are set, placementConfig wins.
     */
    public AdRequest2(AdCandidate adConfig) {
        this.adConfig = adConfig;
    }

    public AdCandidate getAdConfig() {
        return this.adConfig;
    }

    public AdItem getPlacementConfig() {
        return this.placementConfig;
    }

    public AdRequest2(AdItem placementConfig) {
        this.placementConfig = placementConfig;
    }

    /**
     * Behaves exactly like loadAt: both record requestId from the config's adUnitId, record the
     * placement id and start doLoad.
     */
    public AdRequest2 loadWith(String placementId, AdConfigBase adConfigBase) {
        this.requestId = adConfigBase.adUnitId;
        this.placementId = placementId;
        doLoad(adConfigBase);
        return this;
    }

    public AdRequest2 loadAt(String placementId, AdConfigBase adConfigBase) {
        this.requestId = adConfigBase.adUnitId;
        this.placementId = placementId;
        doLoad(adConfigBase);
        return this;
    }

    public final void doLoad(final AdConfigBase adConfigBase) {
        // The ad unit comes from placementConfig when present, otherwise from adConfig's source
        // tag, otherwise it is the empty string.
        String adUnit = this.adConfig != null ? this.adConfig.getSourceTag() : "";
        if (this.placementConfig != null) {
            adUnit = this.placementConfig.getAdUnit();
        }
        String key = AlnoLixManager.getInstance().encodeKey(adUnit);
        this.adapter = ReflectiveInstantiator.instantiateSource(key);
        if (this.adapter == null) {
            // When no adapter can be created, error "10020" is posted to the main executor; this
            // path sets neither completed nor succeeded and does not check cancelled.
            AppContextProvider.getMainExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    AdRequest2.this.onPrepare(AdRequest2.this.placementId);
                    AdRequest2.this.onAdapterLoaded(AdRequest2.this.adapter, AdErrorFactory.fromCodeWithSource("10020", "10020", ""));
                }
            });
            return;
        }
        if (this.adConfig != null) {
            this.adapter.setPlacementId(this.adConfig.getPid());
        }
        // If both configs exist, this second setPlacementId call overrides the adConfig pid set
        // just above.
        if (this.placementConfig != null) {
            this.adapter.setPlacementId(this.placementConfig.getAdPayload());
        }
        this.adapter.setRequestId(adConfigBase.adUnitId);
        // The config's extras are put into a new HashMap before that map is handed to the adapter.
        Map<String, Object> extras = new HashMap<>();
        extras.putAll(adConfigBase.extras);
        this.adapter.internalLoad(extras, new AdLoadCallback() {
            @Override
            public void onAdLoaded(BaseAd baseAd) {
                // The network placement id and the expire time come from placementConfig if it is
                // present, otherwise from adConfig. A zero expire time keeps CachedAd's default,
                // because setExpireTime ignores 0.
                CachedAd ad = AdRequest2.this.placementConfig == null ?
                        new CachedAd(AdRequest2.this.adConfig.getPid()) :
                        new CachedAd(AdRequest2.this.placementConfig.getAdPayload());
                if (AdRequest2.this.placementConfig == null) {
                    ad.setExpireTime(AdRequest2.this.adConfig.getExpireTime());
                } else {
                    ad.setExpireTime(AdRequest2.this.placementConfig.getExpireTime());
                }
                ad.setBaseAdAdapter(AdRequest2.this.adapter);
                if (baseAd != null) {
                    ad.setBaseAd(baseAd);
                }
                // adConfig is created here when the request was built from an AdItem, so
                // onConfigLoad always gets an object that holds the cached ad.
                if (AdRequest2.this.adConfig == null) {
                    AdRequest2.this.adConfig = new AdCandidate();
                }
                AdRequest2.this.adConfig.setCacheAdInfo(ad);
                notifyLoadedFor(AdRequest2.this);
            }

            @Override
            public void onAdLoadError(String errorCode, String errorMessage) {
                // Adapter failures are wrapped under code "10310", keeping the adapter's own code
                // and message.
                AdError2 adError = AdErrorFactory.fromCodeWithSource("10310", errorCode, errorMessage);
                notifyFailedFor(AdRequest2.this, adError);
            }
        });
    }

    /**
     * Static bridge that the anonymous callback in doLoad uses to reach notifyLoaded;
     * notifyFailedFor does the same for notifyFailed.
     */
    public static void notifyLoadedFor(AdRequest2 self) {
        self.notifyLoaded();
    }

    public final void notifyLoaded() {
        this.completed = true;
        this.succeeded = true;
        AppContextProvider.getMainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                AdRequest2.this.onPrepare(AdRequest2.this.placementId);
                if (!AdRequest2.this.cancelled) {
                    AdRequest2.this.onConfigLoad(AdRequest2.this.adConfig);
                }
            }
        });
    }

    public static void notifyFailedFor(AdRequest2 self, AdError2 error) {
        self.notifyFailed(error);
    }

    public final void notifyFailed(final AdError2 error) {
        this.completed = true;
        this.succeeded = false;
        AppContextProvider.getMainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                AdRequest2.this.onPrepare(AdRequest2.this.placementId);
                if (!AdRequest2.this.cancelled) {
                    AdRequest2.this.onAdapterLoaded(AdRequest2.this.adapter, error);
                }
            }
        });
    }

    public static BaseAdapter getAdapter(AdRequest2 self) {
        return self.adapter;
    }
}
