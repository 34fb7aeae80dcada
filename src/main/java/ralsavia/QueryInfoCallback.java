/*
 * Adapts the Google Mobile Ads query-info callback to a SignalCallback. It keeps the ad unit id so
 * that success results carry it alongside the query.
 */
package ralsavia;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

public class QueryInfoCallback extends QueryInfoGenerationCallback {

  public String adUnitId;
  public signals.SignalCallback listener;

  public QueryInfoCallback(String adUnitId, signals.SignalCallback listener) {
    this.adUnitId = adUnitId;
    this.listener = listener;
  }

  @Override
  public void onFailure(String error) {
    listener.onFailure(error);
  }

  @Override
  public void onSuccess(QueryInfo queryInfo) {
    // The listener receives both the query string and the full QueryInfo object.
    listener.onSuccess(adUnitId, queryInfo.getQuery(), queryInfo);
  }
}
