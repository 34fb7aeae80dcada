package app.strategy.net;

import java.util.HashMap;
import java.util.Map;

import ads.util.StringResolver;
import app.billing3.ParamProvider;
import app.core.AppContext;
import app.correction.CorrectionHelper;
import org.syvato.billing.net.SignedRequest;
import remoteconfig.ConfigState;

/**
 * One page of the billing server's purchase details of a reward type, signed as the other billing requests and
 * sent to the billing base URL.
 */
public class TrackingRequest extends SignedRequest {
    public TrackingRequest(int pageNum, int pageSize, String type) {
        Map params = new HashMap();
        params.put("appKey", ConfigState.getSessionToken());
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("type", type);
        params.put("params", ParamProvider.getInstance().getContextParam(AppContext.getContext(), CorrectionHelper.getCorrectionId(), CorrectionHelper.getCorrectionType()));
        signParams(params);
        setParams(params);
        setPath("");
        setToken(StringResolver.resolveKey(""));
    }
}
