/*
 * Wraps one loaded native ad for display, turning the ad's own event callbacks into host listener
 * calls and reporting events. The constructor subscribes to the ad's events, and each event passes
 * through a synchronized handler that does nothing once destroy has run. createAdContainer records
 * the host view and asks the ad for its container, reporting a show failure when that is not
 * possible. handleImpression reports at most once per wrapper. destroy clears the view, drops the
 * listeners and destroys the ad, and the destroyed flag then turns later handler and setListener
 * calls into no-ops.
 */
package app.nativead;

import android.view.View;

import ads.AdErrorFactory;
import app.ads3.AdEventReporter;
import app.cache2.CachedAd;
import alnolix.StrategyFetcher;
import org.syvato.mediation.common.baseApi.source.nativeAd.NativeAdBase2;
import org.syvato.mediation.common.baseApi.source.nativeAd.NativeAdViewBinder;

public final class NativeAdWrapper {
    /**
     * Taken from the cached ad at construction and may be null, so each use checks it first.
     */
    public volatile NativeAdBase2 nativeAd;
    /**
     * Set by the first handled impression, so later impression events are ignored.
     */
    public volatile boolean impressed;
    public volatile boolean destroyed;
    /**
     * Handed to the host for a dislike button; it forwards the click to the ad, and destroy sets
     * it to null.
     */
    public View.OnClickListener dislikeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (nativeAd != null) {
                nativeAd.notifyAdDislikeClick();
            }
        }
    };
    public volatile AdInteractionListener interactionListener;
    /**
     * The view the host passed to createAdContainer; callbacks report this view, not the one the
     * ad supplies.
     */
    public volatile View adView;
    public final CachedAd ad;
    public final String placementId;

    public NativeAdWrapper(String str, CachedAd cachedAd) {
        this.placementId = str;
        this.ad = cachedAd;
        this.nativeAd = (NativeAdBase2) cachedAd.getBaseAd();
        if (this.nativeAd != null) {
            // The callbacks read adView when they fire, so they see the view from the latest
            // createAdContainer call, or null after clear or destroy.
            this.nativeAd.setNativeEventListener(new NativeAdBase2.NativeEventListener() {
                @Override
                public void onAdClicked(View view) {
                    // The first argument is the host's container; the clicked view the ad reports
                    // is passed along, but the handler does not use it.
                    handleAdClicked(adView, view);
                }

                @Override
                public void onAdDislikeButtonClick() {
                    handleDislikeClick(adView);
                }

                @Override
                public void onAdImpressed() {
                    handleImpression(adView);
                }

                @Override
                public void onAdVideoEnd() {
                    handleVideoEnd(adView);
                }

                @Override
                public void onAdVideoProgress(int i) {
                    handleVideoProgress(adView, i);
                }

                @Override
                public void onAdVideoStart() {
                    handleVideoStart(adView);
                }

                @Override
                public void onDeeplinkCallback(boolean z) {
                    handleDeeplink(adView, z);
                }
            });
        }
    }

    /**
     * Drops the stored host view and lets the ad detach from the given view; it does nothing after
     * destroy.
     */
    public synchronized void clear(View view) {
        if (!this.destroyed) {
            if (this.adView != null) {
                this.adView = null;
            }
            if (this.nativeAd != null) {
                this.nativeAd.clear(view);
            }
        }
    }

    public synchronized void destroy() {
        if (!this.destroyed) {
            // clear has to run before destroyed is set, because clear skips all its work once the
            // flag is true.
            clear(this.adView);
            this.destroyed = true;
            this.interactionListener = null;
            this.dislikeClickListener = null;
            this.adView = null;
            if (this.nativeAd != null) {
                this.nativeAd.destroy();
            }
        }
    }

    public synchronized void handleDislikeClick(View view) {
        if (!this.destroyed) {
        }
    }

    /**
     * Notifies the host first, then reports the click with the ad's tracker info; unlike
     * impressions, every click is reported.
     */
    public synchronized void handleAdClicked(View view, View view2) {
        if (!this.destroyed) {
            if (this.interactionListener != null) {
                this.interactionListener.onAdClick(view);
            }
            if (this.ad != null) {
                AdEventReporter.getInstance().reportAdClick(this.ad.getBaseAdAdapter().getTrackerInfo());
            }
        }
    }

    public synchronized void handleDeeplink(View view, boolean z) {
        if (!this.destroyed) {
            AdInteractionListener adInteractionListener = this.interactionListener;
        }
    }

    public synchronized void handleImpression(View view) {
        // impressed is set before any reporting, so repeated impression events from the ad give
        // one report and one onAdShow.
        if (!this.impressed && !this.destroyed) {
            this.impressed = true;
            if (!this.destroyed) {
                if (this.ad != null) {
                    // Stamps the display start time on the tracker info before the win price and
                    // impression reports go out.
                    this.ad.getBaseAdAdapter().getTrackerInfo().setAdStartTime(System.currentTimeMillis());
                    StrategyFetcher.getInstance().reportWinPrice(this.ad.getBaseAdAdapter().bidPayload);
                    AdEventReporter.getInstance().reportAdImpression(this.ad.getBaseAdAdapter().getTrackerInfo());
                }
                // An exception thrown by the host's onAdShow is swallowed, so it does not escape
                // the ad's callback.
                try {
                    if (!(this.nativeAd == null || this.interactionListener == null)) {
                        this.interactionListener.onAdShow(view);
                        return;
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    public synchronized void handleVideoEnd(View view) {
        if (!this.destroyed && this.interactionListener != null) {
            this.interactionListener.onAdVideoEnd(view);
        }
    }

    public synchronized void handleVideoProgress(View view, int i) {
        if (!this.destroyed && this.interactionListener != null) {
            this.interactionListener.onAdVideoProgress(view, i);
        }
    }

    public synchronized void handleVideoStart(View view) {
        if (!this.destroyed && this.interactionListener != null) {
            this.interactionListener.onAdVideoStart(view);
        }
    }

    /**
     * Reports that an impression should happen, stores the host view, then asks the ad to build
     * its container from the binder. If building throws, it sets result code 10540, sends an
     * impression report carrying that code and calls the host's onAdShowFail. With no native ad, a
     * different result code is recorded before the same report and callback. Both failure paths
     * return null.
     */
    public View createAdContainer(View view, NativeAdViewBinder nativeAdViewBinder) {
        AdEventReporter.getInstance().reportAdShouldImpression(this.ad.getBaseAdAdapter().getTrackerInfo());
        this.adView = view;
        if (this.nativeAd != null) {
            try {
                return this.nativeAd.getCustomAdContainer(nativeAdViewBinder);
            } catch (Exception unused) {
                this.ad.getBaseAdAdapter().setResultCode("10540");
                AdEventReporter.getInstance().reportAdImpression(this.ad.getBaseAdAdapter().getTrackerInfo());
                if (this.interactionListener != null) {
                    this.interactionListener.onAdShowFail(AdErrorFactory.fromCode("10540"));
                }
                return null;
            }
        }
        this.ad.getBaseAdAdapter().setResultCode("10510");
        AdEventReporter.getInstance().reportAdImpression(this.ad.getBaseAdAdapter().getTrackerInfo());
        if (this.interactionListener != null) {
            this.interactionListener.onAdShowFail(AdErrorFactory.fromCode("10540"));
        }
        return null;
    }

    /**
     * Ignored after destroy, so a destroyed wrapper cannot take on a listener again.
     */
    public synchronized void setListener(AdInteractionListener adInteractionListener) {
        if (!this.destroyed) {
            this.interactionListener = adInteractionListener;
        }
    }
}
