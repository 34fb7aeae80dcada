package org.syvato.billing.net;

import okhttp3.Response;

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
    JSONObject object = readJson(response);
    if (object == null) {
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
