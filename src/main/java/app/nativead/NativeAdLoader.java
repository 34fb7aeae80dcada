/*
 * Runs one native ad load through a BiddingController and routes the outcome back to the listener
 * stored on the request. load puts the listener on the request first, because the BaseAdLoader
 * success and failure hooks hand back only the config, and notifyLoaded or notifyLoadFailed read
 * the listener from it.
 */
package app.nativead;

import ad.bidding.BiddingController;
import ads.AdConfigBase;
import ads.AdError2;
import app.cache2.BaseAdLoader;
import app.cache2.CachedAd;

public final class NativeAdLoader extends BaseAdLoader {

  public NativeAdLoader(String str) {
    super(str);
  }

  @Override
  public void onLoadFailed(AdConfigBase adConfigBase, AdError2 adError) {
    // The cast assumes every config that reaches these hooks is a NativeAdRequest, which holds
    // when loads start through load below.
    notifyLoadFailed((NativeAdRequest) adConfigBase, adError);
  }

  @Override
  public void onLoadSucceeded(AdConfigBase adConfigBase) {
    notifyLoaded((NativeAdRequest) adConfigBase);
  }

  public void notifyLoadFailed(NativeAdRequest nativeAdRequest, AdError2 adError) {
    if (nativeAdRequest.listener != null) {
      nativeAdRequest.listener.onNativeAdLoadFail(adError);
    }
  }

  public void notifyLoaded(NativeAdRequest nativeAdRequest) {
    if (nativeAdRequest.listener != null) {
      nativeAdRequest.listener.onNativeAdLoaded();
    }
  }

  /**
   * Returns the inherited loadedAd field as is; NativeAdManager wraps it for display.
   */
  public CachedAd getLoadedAd2() {
    return this.loadedAd;
  }

  public void load(NativeAdRequest nativeAdRequest, NativeAdInnerListener nativeAdInnerListener) {
    nativeAdRequest.listener = nativeAdInnerListener;
    // A new controller is built on every load call and replaces the previous one in the adLoader
    // field.
    this.adLoader = new BiddingController(this.placementId, nativeAdRequest);
    loadAd(nativeAdRequest);
  }
}
