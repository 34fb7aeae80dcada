/*
 * Turns an HTTP response into a ResponseWrapper around a ProductList. The raw body goes through
 * JSON parsing and the top-level code, message and log id are read. When the code is
 * REQUEST_SUCCEED, each entry of the product array becomes a ProductData. Every outcome attaches a
 * RequestError that records how parsing ended.
 */
package org.syvato.billing.net;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.syvato.billing.enmus.ProductType;
import org.syvato.billing.protocol.product.ProductData;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.billing2.StringDecoder;
import billing2.BaseResponseParser;
import billing2.ResponseWrapper;

/**
 * 解析请求返回的数据
 */
public class ProductResponseParser extends BaseResponseParser {

  public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

  @Override
  public ResponseWrapper parseBody(Response response) {
    String body = null;
    try {
      ResponseBody responseBody = response.body();
      if (responseBody != null) {
        // An IOException or a missing body leaves body null, which parseResponse reports as
        // REQUEST_FAIL_SERVER_RESULT_NOT_EXISTS.
        body = responseBody.string();
      }
    } catch (IOException e) {
    }
    return parseResponse(body);
  }

  public ResponseWrapper parseResponse(String response) {

    ProductList result = new ProductList();
    if (TextUtils.isEmpty(response)) {
      result.setAlnoLixRequestError(new RequestError(RequestError.REQUEST_FAIL_SERVER_RESULT_NOT_EXISTS));
      return new ResponseWrapper(result);

    }
    JSONObject object;
    try {
      object = new JSONObject(response);
    }
    catch (JSONException e1) {
      result.setAlnoLixRequestError(new RequestError(RequestError.REQUEST_FAIL_SERVER_JSON_PARSE));
      return new ResponseWrapper(result);
    }
    // optInt returns 0 when the code key is missing or not numeric, so such a response takes the
    // non-success branch.
    result.setCode(object.optInt(StringDecoder.decode(new byte[]{}, new byte[]{})));
    result.setMessage(object.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
    result.setLogId(object.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
    if (result.getCode() == RequestError.REQUEST_SUCCEED) {
      try {
        // optJSONArray returns null for a missing array, and parseProducts then throws on
        // array.length(). The catch below turns that into REQUEST_FAIL_SERVER_JSON_PARSE.
        JSONArray array = object.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        parseProducts(result, array);
      }
      catch (Exception e) {
        //解析错误
        result.setAlnoLixRequestError(new RequestError(RequestError.REQUEST_FAIL_SERVER_JSON_PARSE));
        return new ResponseWrapper(result);
      }
      result.setAlnoLixRequestError(new RequestError(RequestError.REQUEST_SUCCEED));
      return new ResponseWrapper(result);

    } else {
      result.setAlnoLixRequestError(new RequestError(RequestError.SUCCESS));
      return new ResponseWrapper(result);
    }
  }

  public final void parseProducts(ProductList result, JSONArray array) {
    for (int i = 0; i < array.length(); i++) {
      // optJSONObject yields null for an element that is not an object, and parseProduct passes
      // that null back, so such elements are skipped.
      ProductData source = parseProduct(array.optJSONObject(i));
      if (source != null) {
        result.addInitSource(source);
      }
    }
  }

  public final ProductData parseProduct(JSONObject json) {
    if (json == null) {
      return null;
    }
    TextUtils.isEmpty(json.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
    ProductData data = new ProductData();
    data.setUnitId(json.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
    // A missing type key reads as 0 before ProductType.valueOf is applied.
    data.setProductType(ProductType.valueOf(json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}))));
    data.setVerifyType(json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0));
    data.setSkuRedundancy(json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0));
    data.setSubsDuration(json.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0));
    data.setServerTime(json.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0));
    data.setExpiryTimeMillis(json.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0));
    data.setOldProductId(json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
    // optDouble without a default returns NaN when the price key is missing, unlike the other
    // numeric fields, which default to 0.
    data.setPrice(json.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{})));
    data.setProductId(json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
    data.setVerified(json.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false));
    data.setVerify(json.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false));
    data.setStrategyId(json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
    data.setStrategyName(json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
    data.setProductName(json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
    data.setProductDescribe(json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
    return data;
  }
}
