/*
 * Adapts the query info generation callback to signal.SignalCallback: a failure forwards the error
 * message, and a success forwards the stored ad unit id with the query string and the full
 * QueryInfo.
 */
package ads.bidding;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

public class QueryInfoCallback extends QueryInfoGenerationCallback {
    public String adUnitId;
    public signal.SignalCallback listener;

    public QueryInfoCallback(String adUnitId, signal.SignalCallback listener){
        this.adUnitId=adUnitId;
        this.listener=listener;
    }

    @Override
    public void onFailure(String err) {
        listener.onFailure(err);
    }

    @Override
    public void onSuccess(QueryInfo info) {
        listener.onSuccess(adUnitId,info.getQuery(),info);
    }
}
