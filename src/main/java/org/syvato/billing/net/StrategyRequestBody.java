package org.syvato.billing.net;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import ads.util.StringResolver;
import app.billing3.ParamProvider;
import app.correction.CorrectionHelper;
import remoteconfig.ConfigState;

/**
 * The billing server's redeem-code request (signed, as QueryRequest; sent to the billing base URL).
 */
public class StrategyRequestBody extends SignedRequest {
  public StrategyRequestBody(Context context, String code) {
    Map params = new HashMap();
    params.put("appKey", ConfigState.getSessionToken());
    params.put("code", code);
    params.put("params", ParamProvider.getInstance().getContextParam(context, CorrectionHelper.getCorrectionId(), CorrectionHelper.getCorrectionType()));
    signParams(params);
    setParams(params);
    setPath("");
    setToken(StringResolver.resolveKey(""));
  }
}
