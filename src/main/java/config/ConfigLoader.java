package config;

import ads.AdError2;
import ads.AdErrorFactory;
import app.ad2.BiddingResponse;
import org.syvato.mediation.common.server.BaseResponse2;
import org.syvato.mediation.common.server.InitSourceResponse;

/**
 * Hands a strategy server response on: the init sources or the bids when the response holds them,
 * otherwise its error.
 */
public abstract class ConfigLoader {
    public String countryCode;
    public String appVersion;

    public abstract void onSuccess(Object list);

    public abstract void onFailure(AdError2 error);

    public void init(String countryCode, String appVersion) {
        this.countryCode = countryCode;
        this.appVersion = appVersion;
    }

    public void load() {
    }

    public void fail(String code) {
        onFailure(AdErrorFactory.fromCode(code));
    }

    public void deliverInit(InitSourceResponse response) {
        if (failed(response)) {
            return;
        }
        if (response.getInitSources() == null) {
            fail("204");
            return;
        }
        onSuccess(response.getInitSources());
    }

    public void deliverBidding(BiddingResponse response) {
        if (failed(response)) {
            return;
        }
        if (response.getBiddingResult() == null || response.getBiddingResult().isEmpty()) {
            fail("204");
            return;
        }
        onSuccess(response.getBiddingResult());
    }

    private boolean failed(BaseResponse2 response) {
        if (response == null) {
            fail("204");
            return true;
        }
        if (response.isError()) {
            onFailure(response.getAlnoLixRequestError() != null ? response.getAlnoLixRequestError().transToStrategyAdError() : AdErrorFactory.fromCode("" + response.getCode()));
            return true;
        }
        return false;
    }
}
