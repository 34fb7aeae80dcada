package org.syvato.billing.net;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.NetResponse;
import billing2.BaseResponseParser;
import billing2.ResponseWrapper;

/**
 * Reads the billing server's VIP answer (VIP check and redeem code) into a NetResponse:
 * {code, message, logId, data: {has, endTime}}.
 */
public class StrategyResponseParser extends BaseResponseParser {

  @Override
  public ResponseWrapper parseBody(Response response) {
    String body = null;
    try {
      ResponseBody responseBody = response.body();
      if (responseBody != null) {
        body = responseBody.string();
      }
    } catch (IOException e) {
    }
    if (TextUtils.isEmpty(body)) {
      return new ResponseWrapper(-1, response.code());
    }
    JSONObject object;
    try {
      object = new JSONObject(body);
    } catch (JSONException e) {
      return new ResponseWrapper(-1, response.code());
    }
    NetResponse result = new NetResponse();
    result.setCode(object.optInt("code"));
    result.setMessage(object.optString("message"));
    result.setLogId(object.optString("logId"));
    JSONObject data = object.optJSONObject("data");
    if (data != null) {
      NetResponse vip = new NetResponse(data.optLong("endTime"));
      vip.setHas(data.optInt("has"));
      result.setData(vip);
    }
    return new ResponseWrapper(result);
  }
}
