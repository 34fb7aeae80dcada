/*
 * Shows and loads interstitial ads. showOrLoad checks readiness with isReadyToShow and then shows
 * an ad taken from the static unitIds list, from the unit's StrategyManager strategy or from the
 * unit's own preload pool; otherwise it falls back to loadAd. loadAd may show an ad cached for
 * another unit or load a fallback under-H5 ad, and it reports failure otherwise. When a shown ad
 * closes or fails, refillAfterShow destroys it and may schedule a strategy reload.
 */
package org.syvato.api;

import android.os.Handler;

import java.util.Iterator;
import java.util.List;

import ad.preload.AdConfig2;
import ad.preload.AdResultReporter;
import ad.preload.BaseAd;
import ad.preload.MediationAd;
import ad.preload.MediationAdListener;
import ad.preload.PreloadManager;
import ad.preload.RewardResult;
import app.recorder.NetworkUtils;
import org.syvato.mediation.mediation.basic.SdkContext;
import org.syvato.mediation.mediation.basic.cloud.BasicPropConfig;
import org.syvato.mediation.mediation.basic.cloud.UnitStrategyConfig;
import util.CommonSdkUtil;

public class InterstitialManager extends AdGate {

    public static volatile InterstitialManager instance;

    /**
     * Static unit ids that every lookup here checks before any other source; a null or empty list
     * skips that step.
     */
    public static List unitIds;

    /**
     * Double-checked locking on a volatile field creates one instance; MediationUtils.refreshIfDue
     * runs on every call, not only the first.
     */
    public static InterstitialManager getInstance() {
        if (instance == null) {
            synchronized (InterstitialManager.class) {
                if (instance == null) {
                    instance = new InterstitialManager();
                }
            }
        }
        MediationUtils.refreshIfDue();
        return instance;
    }

    /**
     * The checks run in a fixed order and each outcome makes exactly one reporter call:
     * interceptor, then the global ads switch, then the unit switch, then ad availability. A
     * missing ad is reported as a network error only when no network is available.
     */
    public boolean isReadyToShow(String str) {
        if (SdkContext.getInstance().getInterceptor() != null && SdkContext.getInstance().getInterceptor().intercept()) {
            AdResultReporter.reportIntercepted(str);
            return false;
        } else if (!BasicPropConfig.getInstance().getAdsEnable()) {
            AdResultReporter.reportAdsSwitchOff(str);
            return false;
        } else if (!UnitStrategyConfig.getInstance().isUnitEnable(str)) {
            AdResultReporter.reportSwitchOff(str);
            return false;
        } else if (hasAd(str, true)) {
            AdResultReporter.reportSuccess(str);
            return true;
        } else {
            if (NetworkUtils.isNetworkAvailable(SdkContext.getContext())) {
                AdResultReporter.reportNoAd(str);
            } else {
                AdResultReporter.reportNetworkError(str);
            }
            return false;
        }
    }

    /**
     * loadAd uses this for an ad taken from another unit's cache. Events go to the caller under
     * the requested id, and unlike showAd, nothing is refilled or destroyed on close.
     */
    public final void showCachedAd(final String str, MediationAd mediationAd, final AdListener2 adListener2) {
        mediationAd.setShowUnitId(str);
        mediationAd.setAdListener(new MediationAdListener() {

            @Override
            public void onAdClicked() {
                if (adListener2 != null) {
                    adListener2.onAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                if (adListener2 != null) {
                    adListener2.onAdClosed(str);
                }
            }

            @Override
            public void onAdImpressed() {
                if (adListener2 != null) {
                    adListener2.onAdImpressed(CommonSdkUtil.createImpressionId());
                }
            }

            @Override
            public void onReward(RewardResult rewardResult) {
                if (adListener2 != null) {
                    adListener2.onReward();
                }
            }

            @Override
            public void onAdFailed() {
                if (adListener2 != null) {
                    adListener2.onAdFailed();
                }
            }
        });
        mediationAd.showAd();
    }

    /**
     * Returns the first ready ad from unitIds, else any ad from StrategyManager (default strategy
     * first), else PreloadManager's preferred ad. It returns null when all three sources are
     * empty.
     */
    public final MediationAd findCachedAd() {
        List list = unitIds;
        if (list != null && !list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                String str = (String) it.next();
                if (PreloadManager.getInstance().hasReadyAd(str)) {
                    return PreloadManager.getInstance().pollTypedAd(str);
                }
            }
        }
        MediationAd findAnyAd = StrategyManager.getInstance().findAnyAd();
        if (findAnyAd != null) {
            return findAnyAd;
        }
        MediationAd findPreferredAd = PreloadManager.getInstance().findPreferredAd();
        if (findPreferredAd != null) {
            return findPreferredAd;
        }
        return null;
    }

    /**
     * Uses the same source order as findCachedAd but scoped to str: unitIds, then str's strategy,
     * then str's own pool, whose result may be null.
     */
    public final MediationAd getAdForUnit(String str) {
        List list = unitIds;
        if (list != null && !list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                MediationAd pollTypedAd = PreloadManager.getInstance().pollTypedAd((String) it.next());
                if (pollTypedAd != null) {
                    return pollTypedAd;
                }
            }
        }
        MediationAd findAdForUnit = StrategyManager.getInstance().findAdForUnit(str);
        if (findAdForUnit != null) {
            return findAdForUnit;
        }
        return PreloadManager.getInstance().pollTypedAd(str);
    }

    /**
     * With z false, only str's own pool is checked. With z true, a ready ad in unitIds, in any
     * unit of str's strategy or in str's pool counts.
     */
    public final boolean hasAd(String str, boolean z) {
        if (!z) {
            return PreloadManager.getInstance().hasReadyAd(str);
        }
        List list = unitIds;
        if (list != null && !list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                if (PreloadManager.getInstance().hasReadyAd((String) it.next())) {
                    return true;
                }
            }
        }
        if (StrategyManager.getInstance().hasLoadableAd(str) || PreloadManager.getInstance().hasReadyAd(str)) {
            return true;
        }
        return false;
    }

    public final void refillAfterShow(final String str, MediationAd mediationAd) {
        // A shown preloaded high-eCPM ad is replaced shortly after, while the app is in the foreground
        if (mediationAd.isPreload() && BasicPropConfig.getInstance().highEcpmAutoSupply()) {
            // new Handler() binds to the calling thread's looper, so this must run on a looper
            // thread. After 1000 ms it reloads the strategy only when an activity is on top and
            // the strategy still cannot show.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (SdkContext.getInstance().getTopActivity() != null && !StrategyManager.getInstance().canShowUnit(str)) {
                        StrategyManager.getInstance().loadForUnit(str);
                    }
                }
            }, 1000);
        }
        // The shown ad is destroyed at once, whether or not a reload was scheduled.
        mediationAd.destroy();
    }

    public boolean canShow(String str) {
        return checkCanShow(str, (AdConfig2) null);
    }

    /**
     * Returns whether a load was started, not whether an ad can be shown: if anything for str is
     * already ready, it reports cached and returns false.
     */
    public boolean checkCanShow(String str, AdConfig2 adConfig2) {
        if (!checkAvailable(str, true)) {
            return false;
        }
        List list = unitIds;
        if (list != null && list.size() > 0) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                if (PreloadManager.getInstance().hasReadyAd((String) it.next())) {
                    reportCached(str);
                    return false;
                }
            }
        }
        if (StrategyManager.getInstance().canShowUnit(str)) {
            reportCached(str);
            return false;
        }
        boolean loadForUnit = StrategyManager.getInstance().loadForUnit(str);
        if (StrategyManager.getInstance().hasLoadableAd(str)) {
            reportCached(str);
        } else {
            // preloadUnit is the left operand, so it always runs, even when the strategy load has
            // already started.
            return PreloadManager.getInstance().preloadUnit(str, adConfig2) || loadForUnit;
        }
        return loadForUnit;
    }

    public void showOrLoad(String str, AdListener2 adListener2) {
        if (isReadyToShow(str)) {
            showAd(str, true, adListener2);
        } else {
            loadAd(str, adListener2);
        }
    }

    public void showAd(String str, boolean z, final AdListener2 adListener2) {
        // With z true, unitIds and the strategy are searched before str's pool; with z false, the
        // ad comes only from str's pool. When there is no ad, control falls through to loadAd.
        final MediationAd adForUnit = z ? getAdForUnit(str) : PreloadManager.getInstance().pollTypedAd(str);
        if (adForUnit == null) {
            loadAd(str, adListener2);
            return;
        }
        adForUnit.setShowUnitId(str);
        adForUnit.setAdListener(new MediationAdListener() {

            @Override
            public void onAdClicked() {
                if (adListener2 != null) {
                    adListener2.onAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                refillAfterShow(str, adForUnit);
                if (adListener2 != null) {
                    adListener2.onAdClosed(str);
                }
            }

            @Override
            public void onAdImpressed() {
                if (adListener2 != null) {
                    adListener2.onAdImpressed(CommonSdkUtil.createImpressionId());
                }
            }

            @Override
            public void onReward(RewardResult rewardResult) {
                if (adListener2 != null) {
                    adListener2.onReward();
                }
            }

            @Override
            public void onAdFailed() {
                refillAfterShow(str, adForUnit);
                // A failed show is not reported directly; loadAd either shows a substitute or
                // reports onAdFailed itself.
                loadAd(str, adListener2);
            }
        });
        adForUnit.showAd();
    }

    /**
     * Stops with onAdFailed when checkAvailable rejects str. Otherwise it tries, in order, an ad
     * cached for another unit (when the unit config allows it) and then the underH5Inter fallback,
     * and it reports onAdFailed only if neither applies.
     */
    public final void loadAd(String str, AdListener2 adListener2) {
        if (!checkAvailable(str, false)) {
            if (adListener2 != null) {
                adListener2.onAdFailed();
                return;
            }
            return;
        }
        if (UnitStrategyConfig.getInstance().getInterShowOtherCache()) {
            MediationAd findCachedAd = findCachedAd();
            if (findCachedAd != null) {
                showCachedAd(str, findCachedAd, adListener2);
                return;
            }
        }
        if (BasicPropConfig.getInstance().getUnderH5Enable()) {
            BaseAd build = new MediationAd.MediationAdBuilder(SdkContext.getContext(), "underH5Inter").setConfig(new AdConfig2.Builder().build()).build();
            build.setLoadListener(new H5LoadListener(this, adListener2, str));
            build.load();
        } else if (adListener2 != null) {
            adListener2.onAdFailed();
        }
    }
}
