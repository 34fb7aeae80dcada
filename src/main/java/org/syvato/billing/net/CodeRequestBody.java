package org.syvato.billing.net;

import java.util.HashMap;
import java.util.Map;

import ads.util.StringResolver;
import app.billing3.ParamProvider;
import app.core.AppContext;
import app.correction.CorrectionHelper;
import remoteconfig.ConfigState;

/**
 * The billing server's VIP check for the signed-in account (request code 1; signed, as QueryRequest; sent to
 * the billing base URL).
 */
public class CodeRequestBody extends SignedRequest {
  public CodeRequestBody(int code) {
    Map params = new HashMap();
    params.put("appKey", ConfigState.getSessionToken());
    params.put("code", String.valueOf(code));
    params.put("params", ParamProvider.getInstance().getContextParam(AppContext.getContext(), CorrectionHelper.getCorrectionId(), CorrectionHelper.getCorrectionType()));
    signParams(params);
    setParams(params);
    setPath("");
    setToken(StringResolver.resolveKey(""));
  }
}
