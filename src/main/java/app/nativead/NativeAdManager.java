/*
 * Public entry point for one native placement: it starts loads, relays their outcomes to a host
 * listener and exposes details of the ad the loader currently holds. load rejects an empty
 * placement id, stamps the request with a new unit id and passes it to NativeAdLoader together
 * with innerListener, which forwards each outcome to whatever loadListener is set when the
 * callback fires. After a successful load, getNativeAd wraps the cached ad for display. The
 * getters read network, placement and tracker data from it, falling back to an empty string, null
 * or zero when any link in the chain is null.
 */
package app.nativead;

import android.text.TextUtils;

import ads.AdConfigBase;
import ads.AdError2;
import ads.AdErrorFactory;
import app.cache2.CachedAd;
import app.util6.UuidGenerator;

public final class NativeAdManager {
    public final NativeAdLoader adLoader;
    public final String placementId;
    /**
     * innerListener reads this field at callback time and does not capture it per load, so
     * replacing it redirects the outcome of a load already in flight.
     */
    public volatile NativeAdLoadListener loadListener;
    public final NativeAdInnerListener innerListener = new NativeAdInnerListener() {
        @Override
        public void onNativeAdLoadFail(AdError2 adError) {
            if (loadListener != null) {
                loadListener.onNativeAdLoadFail(adError);
            }
        }

        @Override
        public void onNativeAdLoaded() {
            if (loadListener != null) {
                loadListener.onNativeAdLoaded();
            }
        }
    };

    public NativeAdManager(String str) {
        this.placementId = str;
        this.adLoader = new NativeAdLoader(str);
    }

    /**
     * A null anywhere in the chain raises NullPointerException, which is caught and turned into an
     * empty string.
     */
    public String getTrackerInfoText() {
        try {
            return this.adLoader.getLoadedAd().getBaseAdAdapter().getTrackerInfo().getCurrency();
        } catch (NullPointerException unused) {
            return "";
        }
    }

    public NativeAdWrapper getNativeAd() {
        CachedAd cachedAd = this.adLoader.getLoadedAd2();
        // Returns null until the loader holds an ad; each call builds a new wrapper around the
        // same cached ad.
        return cachedAd != null ? new NativeAdWrapper(this.placementId, cachedAd) : null;
    }

    public String getNetworkName2() {
        try {
            return this.adLoader.getLoadedAd().getBaseAdAdapter().getNetworkName();
        } catch (NullPointerException unused) {
            return null;
        }
    }

    public String getPlacementId() {
        try {
            return this.adLoader.getLoadedAd().getBaseAdAdapter().getNetworkPlacementId();
        } catch (NullPointerException unused) {
            return null;
        }
    }

    public int getAdType() {
        try {
            // Maps the tracker's request type to an ad type: 1 gives 3, while any other type or a
            // missing ad gives 0.
            return this.adLoader.getLoadedAd().getBaseAdAdapter().getTrackerInfo().getRequestType() == 1 ? 3 : 0;
        } catch (NullPointerException unused) {
            return 0;
        }
    }

    public double getPrice() {
        try {
            // The raw price is divided by 1000, so a real price of 2500 yields 2.5.
            return ((double) this.adLoader.getLoadedAd().getBaseAdAdapter().getTrackerInfo().getRealPrice()) / 1000.0d;
        } catch (NullPointerException unused) {
            return 0.0d;
        }
    }

    public void loadAd() {
        load(new NativeAdRequest());
    }

    public void load(AdConfigBase adConfigBase) {
        // The early failure happens only when a listener is set; with no listener, an empty
        // placement id goes on to load.
        if (TextUtils.isEmpty(this.placementId) && this.loadListener != null) {
            this.loadListener.onNativeAdLoadFail(AdErrorFactory.fromCode("10010"));
            return;
        }
        // Each load gets a newly generated unit id, which overwrites any value already on the
        // config.
        adConfigBase.adUnitId = UuidGenerator.generateUuidAltTwo();
        // Callers of this overload must pass a NativeAdRequest; any other AdConfigBase subtype
        // throws ClassCastException here.
        this.adLoader.load((NativeAdRequest) adConfigBase, this.innerListener);
    }

    public void setListener(NativeAdLoadListener nativeAdLoadListener) {
        this.loadListener = nativeAdLoadListener;
    }
}
