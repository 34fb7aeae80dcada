package app.task;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.util.StringResolver;
import app.billing3.KeyValue;
import app.billing3.ParamProvider;
import app.correction.CorrectionHelper;
import app.error.ErrorInfo;
import app.network.NetResponse;
import billing2.ResponseCallback;
import billing2.RequestTask;
import billing2.ResponseWrapper;
import events.PurchaseEvent;
import org.syvato.billing.net.SignedRequest;
import org.syvato.billing.net.StrategyResponseParser;
import remoteconfig.ConfigState;

/**
 * Has the billing server verify and acknowledge purchases (product id and purchase token each): the server
 * answers has == 1 for purchases it accepted; any other answer is a failure.
 */
public class ConsumeRequest {

    public interface Callback {
        void onSuccess(List<KeyValue> purchasedProducts);

        void onFailure(String productType, ErrorInfo error);
    }

    public void send(Context context, PurchaseEvent event, final List<KeyValue> products, final Callback callback) {
        new RequestTask(new Body(context, event, products), new StrategyResponseParser()).execute(new ResponseCallback() {
            @Override
            public void onSuccess(ResponseWrapper response) {
                NetResponse result = response.payload instanceof NetResponse ? (NetResponse) response.payload : null;
                if (result != null && result.getData() != null && result.getData().getHas() == 1) {
                    callback.onSuccess(products);
                } else {
                    callback.onFailure(null, new ErrorInfo(result == null ? -1 : result.getCode(),
                            result == null ? "" : result.getMessage()));
                }
            }

            @Override
            public void onError(int resultCode, Throwable throwable) {
                callback.onFailure(null, new ErrorInfo(resultCode, throwable == null ? "" : throwable.getMessage()));
            }
        });
    }

    /** The verify request: the purchases, the order they came from and the app parameters, signed. */
    public static class Body extends SignedRequest {
        public Body(Context context, PurchaseEvent event, List<KeyValue> products) {
            JSONArray purchases = new JSONArray();
            for (KeyValue product : products) {
                JSONObject item = new JSONObject();
                try {
                    item.put("productId", product.key);
                    item.put("purchaseToken", product.value);
                } catch (JSONException e) {
                }
                purchases.put(item);
            }
            Map params = new HashMap();
            params.put("appKey", ConfigState.getSessionToken());
            params.put("purchases", purchases.toString());
            params.put("unitId", event == null ? "" : event.unitId);
            params.put("params", ParamProvider.getInstance().getContextParam(context, CorrectionHelper.getCorrectionId(), CorrectionHelper.getCorrectionType()));
            signParams(params);
            setParams(params);
            setPath("");
            setToken(StringResolver.resolveKey(""));
        }
    }
}
