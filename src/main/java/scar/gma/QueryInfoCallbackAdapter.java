/*
 * Turns the query-generation callback into SignalCallback calls. On success it passes the ad unit
 * id it was built with, the query string and the QueryInfo itself; on failure it passes the error
 * text.
 */
package scar.gma;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import signals.SignalCallback;

public class QueryInfoCallbackAdapter extends QueryInfoGenerationCallback
{
    public String adUnitId;
    public SignalCallback listener;

    public QueryInfoCallbackAdapter(String adUnitId, SignalCallback listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    @Override
    public void onFailure(String errorMessage) {
        listener.onFailure(errorMessage);
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        listener.onSuccess(adUnitId, queryInfo.getQuery(), queryInfo);
     }
}
