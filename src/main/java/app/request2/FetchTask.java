/*
 * Passes the marker and 3 to BaseRequest. execute checks the incoming Bundle, builds a parameter
 * map from its value, a timestamp and fixed entries, logs a telemetry event and hands the map to
 * ApiClient.sendRequest. A FetchCallback wrapping the caller's callback and this task receives the
 * result.
 */
package app.request2;

import android.os.Bundle;

import api.Marker;

import kotlin.TuplesKt;

import app.broadcast.StringDecoder;

import java.util.Map;

import kotlin.collections.MapsKt;

import telemetry.Telemetry;

import account.ResponseCallback;

import account.RequestKeys;

public final class FetchTask extends BaseRequest {
    public FetchTask(Marker marker) {
        super(marker, 3);
    }

    @Override
    public void execute(Bundle bundle, ResponseCallback responseCallback) {
        // onStart fires before any check, so even a null bundle produces a start.
        if (responseCallback != null) {
            responseCallback.onStart(getRequestCode());
        }
        // A null bundle ends with onFinish and no failure, while a missing or empty value ends
        // with onFailure -4113.
        if (bundle == null) {
            if (responseCallback != null) {
                responseCallback.onFinish();
            }
            return;
        }
        String str = bundle.getString(RequestKeys.instance.getKey());
        if (str == null || str.length() == 0) {
            if (responseCallback != null) {
                responseCallback.onFailure(-4113, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // The timestamp is read at call time, so repeated executions with the same value still
        // send different parameters.
        Map params = MapsKt.mapOf(TuplesKt.to(StringDecoder.decode(new byte[]{}, new byte[]{}), str), TuplesKt.to(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})), TuplesKt.to(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(System.currentTimeMillis())), TuplesKt.to(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        Telemetry instance = Telemetry.instance;
        Bundle bundle2 = new Bundle();
        bundle2.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle2.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle2.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        instance.logEvent(bundle2);
        // The request code goes into the request body and also reaches FetchCallback through this
        // task.
        ApiClient.instance.sendRequest(getRequestCode(), params, new FetchCallback(responseCallback, this));
    }

    @Override
    public void onExecute() {
    }
}
