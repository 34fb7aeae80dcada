/*
 * Callbacks a host receives for a shown native ad: clicks, display success or failure, and video
 * start, progress and end events.
 */
package app.nativead;

import android.view.View;

import ads.AdError2;

public interface AdInteractionListener {
  void onAdClick(View view);

  void onAdShow(View view);

  void onAdShowFail(AdError2 adError);

  void onAdVideoEnd(View view);

  void onAdVideoProgress(View view, int progress);

  void onAdVideoStart(View view);
}
