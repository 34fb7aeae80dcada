package app.ads4;

import ads.AdEventListener;
import app.cache2.CachedAd;

/**
 * The ad and listener that InterstitialAd.show leaves in AdHolder and AdListenerHolder for the ad
 * activity it starts.
 */
public final class AdSessionHolder {

  public CachedAd getSession() {
    return AdHolder.getAd();
  }

  public AdEventListener getListener() {
    return AdListenerHolder.getAdListener();
  }

  public void reset() {
    AdHolder.setAd(null);
    AdListenerHolder.setAdListener(null);
  }
}
