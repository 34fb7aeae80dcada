/*
 * Builds a signed query for one unit and strategy. It follows the same sign-then-store sequence as
 * InitRequest, with a smaller parameter set.
 */
package org.syvato.billing.net;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import ads.util.StringResolver;
import app.billing2.StringDecoder;
import app.billing3.ParamProvider;
import app.core.AppContext;
import app.correction.CorrectionHelper;
import remoteconfig.ConfigState;

public class QueryRequest extends SignedRequest {
  public QueryRequest(Context context, String unitId, String strategyId) {
    //设置请求参数
    Map params = new HashMap();
    params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ConfigState.getSessionToken());
    // unitId and strategyId go in as given. A null value still enters the HashMap and is signed
    // and sent as the text "null".
    params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), unitId);
    params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyId);
    params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppContext.getRequestParam());
    // Added last before signing, so it is covered by the signature along with the rest.
    params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ParamProvider.getInstance().getContextParam(context, CorrectionHelper.getCorrectionId(), CorrectionHelper.getCorrectionType()));
    //将参数加签
    signParams(params);
    //add params
    setParams(params);
    //add path
    setPath(StringDecoder.decode(new byte[]{}, new byte[]{}));
    // add token
    setToken(StringResolver.resolveKey(""));
  }



}
