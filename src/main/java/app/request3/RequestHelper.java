/*
 * Static helpers that send two kinds of strategy requests and report the outcome both to analytics
 * and to a ListCallback. fetchStrategy sends a paged TrackingRequest, and submitList sends an
 * IdListRequest built from the given list. Both run a RequestTask with a StrategyResponseParser
 * and treat a response as success only when its payload is a ListResponse. Each outcome, whether
 * success, unexpected payload or transport error, logs an analytics event before the callback is
 * told. fetchStrategy logs through trackSimpleEvent and submitList through trackDebugEvent. The
 * class is abstract and has only static members, so it is never instantiated.
 */
package app.request3;

import java.util.List;

import app.analytics.AnalyticsTracker;
import app.billing2.StringDecoder;
import app.model2.ListResponse;
import app.strategy.net.IdListRequest;
import app.strategy.net.StrategyResponseParser;
import app.strategy.net.TrackingRequest;
import billing2.RequestTask;
import billing2.ResponseCallback;
import billing2.ResponseWrapper;

public abstract class RequestHelper {
    public static void fetchStrategy(int pageNum, int pageSize,String type, final  ListCallback callback){
        // The page number, page size and type go into the request unchanged; no range checks
        // happen here.
        TrackingRequest request = new TrackingRequest(pageNum, pageSize,type);
        RequestTask requestTask = new RequestTask(request, new StrategyResponseParser());
        requestTask.execute(new ResponseCallback() {
            @Override
            public void onSuccess(ResponseWrapper result) {
                Object payload = result.payload;
                // Only a ListResponse counts as success; any other payload, including null, goes
                // down the failure branch.
                if(payload instanceof ListResponse){
                    ListResponse listResponse = (ListResponse) payload;
                    // The analytics detail falls back to an empty string when the response data is
                    // null, so toString is never called on null.
                    AnalyticsTracker.trackSimpleEvent(StringDecoder.decode(new byte[]{}, new byte[]{}),String.valueOf(listResponse.getCode()),listResponse.getData() == null? "":listResponse.getData().toString());
                    if(callback != null){
                        // The callback can receive a null list here, because success depends only
                        // on the payload type, not on data being present.
                        callback.onSuccess(listResponse.getData());
                    }
                }else{
                    // For an unexpected payload, the whole wrapper's toString is logged so its
                    // contents can be inspected.
                    AnalyticsTracker.trackSimpleEvent(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}),result.toString());
                    if(callback != null){
                        callback.onFail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

            }

            @Override
            public void onError(int responseCode, Throwable throwable) {
                // Transport errors log only the response code; the Throwable is neither logged nor
                // passed to the callback.
                AnalyticsTracker.trackSimpleEvent(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}),String.valueOf(responseCode));
                if(callback != null){
                    callback.onFail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
    }

    public static void submitList(List list,final ListCallback callback) {
        // The caller's list is handed to the request as given; an empty or null list is not
        // rejected here.
        IdListRequest request = new IdListRequest(list);

        RequestTask requestTask = new RequestTask(request, new StrategyResponseParser());
        requestTask.execute(new ResponseCallback() {
            @Override
            public void onSuccess(ResponseWrapper result) {
                Object payload = result.payload;
                if(payload instanceof ListResponse){
                    ListResponse listResponse = (ListResponse) payload;
                    // Same flow as fetchStrategy, but events go through trackDebugEvent instead of
                    // trackSimpleEvent.
                    AnalyticsTracker.trackDebugEvent(StringDecoder.decode(new byte[]{}, new byte[]{}),String.valueOf(listResponse.getCode()),listResponse.getData() == null? "":listResponse.getData().toString());
                    if(callback != null){
                        callback.onSuccess(listResponse.getData());
                    }
                }else{
                    AnalyticsTracker.trackDebugEvent(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}),result.toString());
                    if(callback != null){
                        callback.onFail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            }
            @Override
            public void onError(int responseCode, Throwable throwable) {
                AnalyticsTracker.trackDebugEvent(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}),String.valueOf(responseCode));
                if(callback != null){
                    callback.onFail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
    }

}
