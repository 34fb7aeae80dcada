/*
 * Runs the load lifecycle of one cacheable ad. load() either fails at once, completes from an ad
 * PreloadManager already holds, or arms a main-thread timeout and runs the subclass's doLoad() on
 * a network task. The subclass reports back through onLoadSuccess or onLoadFailed, and these
 * compete with timeoutTask for the loading flag under this object's lock. Only the first outcome
 * notifies the LoadCallback on the main thread. Afterwards, the volatile flags decide whether the
 * cache may hand the ad out.
 */
package ad.preload;

import android.text.TextUtils;

import org.syvato.mediation.mediation.basic.SdkContext;
import org.syvato.mediation.mediation.basic.api.AdError2;
import org.syvato.mediation.mediation.basic.api.ErrorCodes;
import org.syvato.mediation.mediation.basic.common.AdRequest2;
import org.syvato.mediation.mediation.basic.sync.TaskManager;

/**
 * Base implementation of a cached, loadable ad.
 */
public abstract class BaseAd implements CachedAd, AdLoader2 {
    public volatile LoadCallback loadListener;
    public volatile BaseAdListener adListener;

    public volatile String unitId;
    public volatile AdRequest2 requestInfo;

    // State flags.
    public volatile boolean loading;
    public volatile boolean ready;
    public volatile boolean destroyed;
    public volatile boolean clicked;
    public volatile boolean impressed;
    public volatile long loadTime = 0;
    public volatile boolean preload = false;
    public volatile String showUnitId;
    public volatile String loadType = "REQUEST_REAL";

    // Utility objects
    public final AdTracker eventReporter;
    /**
     * startTimeout posts this task. If loading is still true when it fires, the load ends with
     * error 2001, and a later success from doLoad only sets ready.
     */
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (loading) {
                AdError2 error = ErrorCodes.getErrorCode(
                        "2001",
                        "",
                        "load mediation ad over time.");
                onLoadFailed(error);
            }
        }
    };

    /**
     * loadTime is stamped at construction, not in load(), so the expiry window counts from object
     * creation.
     */
    public BaseAd(String unitId) {
        this.unitId = unitId;
        TextUtils.isEmpty(unitId);
        eventReporter = new AdTracker(unitId, getAdType());
        loadTime = System.currentTimeMillis();
    }

    @Override
    public String getUnitId() {
        return unitId;
    }

    /**
     * 1000 * 60 * 30 is 1,800,000 ms, so an ad created at t=0 counts as expired from t=1,800,001
     * ms onward.
     */
    @Override
    public boolean isExpired() {
        return System.currentTimeMillis() - loadTime > 1000 * 60 * 30;
    }

    /**
     * An ad stops being available once recordImpression has run, so a shown ad fails this check
     * from then on.
     */
    @Override
    public boolean isAvailable() {
        return isLoadSuccess() && !isDestroyed() && !isExpired() && !isImpressed();
    }

    @Override
    public void markShowFailed(String msg) {
        eventReporter.reportDisable(getStatistics(), msg);
    }

    public boolean isLoadSuccess() {
        return ready;
    }

    public boolean isImpressed() {
        return impressed;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public boolean isPreload() {
        return preload;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public void setLoadListener(LoadCallback l) {
        this.loadListener = l;
    }

    public void setAdListener(BaseAdListener l) {
        this.adListener = l;
    }

    /**
     * Clearing both listeners makes notifications already posted to the main thread find null and
     * skip their callbacks.
     */
    public void destroy() {
        destroyed = true;
        loadListener = null;
        adListener = null;
    }

    public void recordImpression() {
        impressed = true;

        if (adListener != null) {
            adListener.onAdImpressed();
        }
    }

    public void recordClick() {
        clicked = true;
        if (adListener != null) {
            adListener.onAdClicked();
        }
    }

    @Override
    public void load() {
        eventReporter.setAdType2(getAdType());
        eventReporter.reportRequest();
        // loading is set first so onLoadFailed takes the full path and notifies the listener.
        if (TextUtils.isEmpty(unitId)) {
            loading = true;
            onLoadFailed(ErrorCodes.getErrorCode("3005"));
            return;
        }
        // When PreloadManager already holds an available ad for this unit, the load succeeds
        // immediately through onLoadSuccess, with no timeout and no doLoad call.
        if (PreloadManager.getInstance().hasReadyAd(unitId)) {
            loading = true;
            onLoadSuccess();
            return;
        }
        // loading must be true before the timeout is armed and doLoad is queued, or the loading
        // checks would drop both of their outcomes.
        loading = true;
        startTimeout();
        TaskManager.getInstance().runNetworkRequest(new Runnable() {
            @Override
            public void run() {
                doLoad();
            }
        });
    }

    public abstract void doLoad();

    public void onLoadSuccess() {
        // A success arriving after loading ended, for example after a timeout, only marks the ad
        // ready and sends no callbacks. The check and finishLoad run under one lock, so only one
        // of a racing success and timeout passes it; the callbacks run outside the lock.
        synchronized (this) {
            if (!loading) {
                ready = true;
                return;
            }
            finishLoad(true);
        }
        SdkContext.getInstance().removeOnMain(timeoutTask);
        eventReporter.reportResponse(getStatistics(), 200, "fill", 200, "fill");
        if (loadListener != null) {
            SdkContext.getInstance().runOnMain(() -> notifyLoadSuccess());
        }
    }

    private void notifyLoadSuccess() {
        // The listener is read once into a local, so a destroy() on another thread between the
        // check and the call cannot null it.
        final LoadCallback listener = loadListener;
        if (listener != null) {
            listener.onLoadSucceeded(unitId);
        }
    }

    public void onLoadFailed(final AdError2 adError) {
        // A 5001 failure on a request whose LOAD_TYPE is REQUEST_PRELOAD puts this ad into
        // PreloadManager's pending list for flushPendingLoads to retry. This runs before the
        // loading check, so a failure that arrives after the load has ended is still queued.
        if ("5001".equals(adError.getMediationCode())) {
            if (requestInfo != null && requestInfo.loadParams.containsKey("LOAD_TYPE")
                        && "REQUEST_PRELOAD".equals(requestInfo.loadParams.get("LOAD_TYPE"))) {
                PreloadManager.getInstance().enqueueLoader(this);
            }
        }
        synchronized (this) {
            if (!loading) {
                return;
            }
            finishLoad(false);
        }
        SdkContext.getInstance().removeOnMain(timeoutTask);
        if (loadListener != null) {
            final LoadError loadError = new LoadError(adError);
            SdkContext.getInstance().runOnMain(() -> notifyLoadError(loadError));
        }
        // The code and the mediation code must be numeric strings, because Integer.valueOf throws
        // NumberFormatException otherwise.
        eventReporter.reportError(
                Integer.valueOf(adError.getCode()),
                adError.getMessage(),
                Integer.valueOf(adError.getMediationCode()),
                adError.getMediationMessage());
    }

    private void notifyLoadError(LoadError adError) {
        final LoadCallback listener = loadListener;
        if (listener != null) {
            listener.onLoadFailed(unitId, adError);
        }
    }

    public final void finishLoad(boolean success) {
        loading = false;
        ready = success;
    }

    /**
     * Example: a TIME_OUT of 5000L in loadParams fires timeoutTask after 5000 ms. A missing or 0
     * value falls back to the SDK's unit request limit, and the stored value must be a Long for
     * the cast. A timeout is armed only when loadType is REQUEST_REAL, which is the field's
     * default.
     */
    public final void startTimeout(){
        long timeLimit = 0;

        if (requestInfo != null && requestInfo.loadParams != null) {
            Long configured = (Long) requestInfo.loadParams.get("TIME_OUT");
            if (configured != null) {
                timeLimit = configured;
            }
        }

        if (timeLimit == 0){
            timeLimit = SdkContext.getInstance().getUnitRequestOverTime();
        }

        if ("REQUEST_REAL".equals(loadType)) {
            SdkContext.getInstance().runOnMainDelay(timeoutTask, timeLimit);
        }
    }
}
