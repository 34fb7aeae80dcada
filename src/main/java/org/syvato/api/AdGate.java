/*
 * Gates ad requests: checkAvailable runs four checks in a fixed order and stops at the first that
 * fails. When asked to log, it reports that failure through one of the report methods. Each report
 * method builds an AdTracker for the unit and its adapter tag from
 * MediationUtils.getAdapterTypeTag. It then records a request followed by an error with a fixed
 * code, so every short-circuited request still appears as a request plus an outcome.
 */
package org.syvato.api;

import ad.preload.AdTracker;

import app.recorder.NetworkUtils;

import org.syvato.mediation.mediation.basic.SdkContext;
import org.syvato.mediation.mediation.basic.api.ErrorCodes;
import org.syvato.mediation.mediation.basic.cloud.BasicPropConfig;
import org.syvato.mediation.mediation.basic.cloud.UnitStrategyConfig;

public abstract class AdGate
{
    /**
     * Check order: interceptor, network, global ads switch, per-unit switch. Only the first
     * failing check is reported, so a unit that is both offline and disabled is reported only as
     * having no network.
     */
    public boolean checkAvailable(String id, boolean printLog)
    {
        // A missing interceptor counts as not intercepting, so the null check lets the call go
        // ahead.
        if (null != SdkContext.getInstance().getInterceptor() &&
             SdkContext.getInstance().getInterceptor().intercept()) {
            if (printLog) {
                reportIntercepted(id);
            }
            return false;
        } else if (!NetworkUtils.isNetworkAvailable(SdkContext.getContext())) {
            if (printLog) {
                reportNoNetwork(id);
            }
            return false;
        } else if (!BasicPropConfig.getInstance().getAdsEnable()) {
            if (printLog) {
                reportAdsDisabled(id);
            }
            return false;
        } else if (!UnitStrategyConfig.getInstance().isUnitEnable(id)) {
            if (printLog) {
                reportUnitDisabled(id);
            }
            return false;
        }
        return true;
    }
    public void reportIntercepted(String id)
    {
        AdTracker adTracker = new AdTracker(id, MediationUtils.getAdapterTypeTag(id));
        // reportRequest runs before reportError in every report method, so each error is paired
        // with a request record.
        adTracker.reportRequest();
        // The numeric code and the message lookup use the same string, so changing one without the
        // other splits the reported code from its message.
        adTracker.reportError(Integer.valueOf("3008"), ErrorCodes.getErrorCode("3008").getMessage(), 0, "");
    }
    public void reportNoNetwork(String id)
    {
        AdTracker adTracker = new AdTracker(id, MediationUtils.getAdapterTypeTag(id));
        adTracker.reportRequest();
        adTracker.reportError(Integer.valueOf("2006"), ErrorCodes.getErrorCode("2006").getMessage(), 0, "");
    }
    public void reportUnitDisabled(String id)
    {
        AdTracker adTracker = new AdTracker(id, MediationUtils.getAdapterTypeTag(id));
        adTracker.reportRequest();
        adTracker.reportError(Integer.valueOf("3009"), ErrorCodes.getErrorCode("3009").getMessage(), 0, "");
    }
    public void reportAdsDisabled(String id)
    {
        AdTracker adTracker = new AdTracker(id, MediationUtils.getAdapterTypeTag(id));
        adTracker.reportRequest();
        adTracker.reportError(Integer.valueOf("3006"), ErrorCodes.getErrorCode("3006").getMessage(), 0, "");
    }
    public void reportCached(String id)
    {
        AdTracker adTracker = new AdTracker(id, MediationUtils.getAdapterTypeTag(id));
        adTracker.reportRequest();
        // Unlike the other report methods, this one reports a literal "cached" message instead of
        // looking one up in ErrorCodes.
        adTracker.reportError(Integer.valueOf("200"), "cached", 0, "");
    }
}
