package app.ads4;

import android.view.View;

import ads.AdEventListener;
import alnolix.StrategyFetcher;
import app.ads3.AdEventReporter;
import org.syvato.mediation.common.baseApi.source.BaseAdapter;
import org.syvato.mediation.common.baseApi.source.nativeAd.NativeAdBase2;

/**
 * Events of a native ad shown full screen by SplashAdScreen: reported and passed on to the
 * interstitial's listener; release, when the screen goes, is its close.
 */
public final class NativeAdCallback implements NativeAdBase2.NativeEventListener {

  public final BaseAdapter adapter;
  public volatile AdEventListener listener;

  public NativeAdCallback(BaseAdapter adapter, AdEventListener listener) {
    this.adapter = adapter;
    this.listener = listener;
  }

  @Override
  public void onAdClicked(View view) {
    AdEventReporter.getInstance().reportAdClick(adapter.getTrackerInfo());
    if (listener != null) {
      listener.onAdClick();
    }
  }

  @Override
  public void onAdDislikeButtonClick() {
  }

  @Override
  public void onAdImpressed() {
    StrategyFetcher.getInstance().reportWinPrice(adapter.bidPayload);
    adapter.getTrackerInfo().setAdStartTime(System.currentTimeMillis());
    AdEventReporter.getInstance().reportAdImpression(adapter.getTrackerInfo());
    if (listener != null) {
      listener.onAdShow();
    }
  }

  @Override
  public void onAdVideoEnd() {
    if (listener != null) {
      listener.onAdVideoEnd();
    }
  }

  @Override
  public void onAdVideoProgress(int progress) {
  }

  @Override
  public void onAdVideoStart() {
    if (listener != null) {
      listener.onAdVideoStart();
    }
  }

  @Override
  public void onDeeplinkCallback(boolean success) {
    if (listener != null) {
      listener.onDeeplinkCallback(success);
    }
  }

  public void release() {
    AdEventListener closed = listener;
    listener = null;
    AdEventReporter.getInstance().reportAdClose(adapter.getTrackerInfo());
    if (closed != null) {
      closed.onAdClose();
    }
  }
}
