package app.strategy.net;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.util.StringResolver;
import app.billing3.ParamProvider;
import app.core.AppContext;
import app.correction.CorrectionHelper;
import org.syvato.billing.net.SignedRequest;
import remoteconfig.ConfigState;

/**
 * The billing server's entitlement ("equity") list for the given ids (all of them when null), signed as the other
 * billing requests and sent to the billing base URL.
 */
public class IdListRequest extends SignedRequest {
    public IdListRequest(List ids) {
        StringBuilder joined = new StringBuilder();
        if (ids != null) {
            for (Object id : ids) {
                if (joined.length() > 0) joined.append(',');
                joined.append(id);
            }
        }
        Map params = new HashMap();
        params.put("appKey", ConfigState.getSessionToken());
        params.put("ids", joined.toString());
        params.put("params", ParamProvider.getInstance().getContextParam(AppContext.getContext(), CorrectionHelper.getCorrectionId(), CorrectionHelper.getCorrectionType()));
        signParams(params);
        setParams(params);
        setPath("");
        setToken(StringResolver.resolveKey(""));
    }
}
