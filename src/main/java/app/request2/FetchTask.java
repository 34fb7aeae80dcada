package app.request2;

import android.os.Bundle;

import api.Marker;

import util.PairFactory;

import codec.StringDecoder;

import java.util.Map;

import kotlin.collections.d_y;

import telemetry.Telemetry;

import sdk.ResponseCallback;

import app.session.RequestKeys;

public final class FetchTask extends BaseRequest {
    public FetchTask(Marker marker) {
        super(marker, 3);
    }

    @Override
    public void execute(Bundle bundle, ResponseCallback responseCallback) {
        if (responseCallback != null) {
            responseCallback.onStart(getRequestCode());
        }
        if (bundle == null) {
            if (responseCallback != null) {
                responseCallback.onFinish();
            }
            return;
        }
        String str = bundle.getString(RequestKeys.instance.getKeyName());
        if (str == null || str.length() == 0) {
            if (responseCallback != null) {
                responseCallback.onError(-4113, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        Map params = d_y.ez(PairFactory.create(StringDecoder.decode(new byte[]{}, new byte[]{}), str), PairFactory.create(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})), PairFactory.create(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(System.currentTimeMillis())), PairFactory.create(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        Telemetry instance = Telemetry.instance;
        Bundle bundle2 = new Bundle();
        bundle2.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle2.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle2.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        instance.logEvent(bundle2);
        ApiClient.instance.sendRequest(getRequestCode(), params, new FetchCallback(responseCallback, this));
    }

    @Override
    public void onExecute() {
    }
}
