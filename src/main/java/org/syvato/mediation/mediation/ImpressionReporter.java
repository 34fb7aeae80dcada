/*
 * Sends one ad impression's revenue to several sinks. It goes to the internal ad log builder, to a
 * Firebase revenue logger as a Bundle, and to Adjust as an ad revenue event, followed by extra
 * Adjust logs chosen by ad type. The shown adapters call reportImpress from their show callbacks,
 * passing the tracker info they filled when the load succeeded.
 */
package org.syvato.mediation.mediation;

import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;

import org.syvato.mediation.mediation.basic.log.AdEventInfo;
import org.syvato.mediation.mediation.basic.log.AdLogEvent;
import org.syvato.mediation.mediation.basic.log.AdjustLogger;
import org.syvato.mediation.mediation.basic.log.FirebaseRevenueLogger;

public final class ImpressionReporter {
    private static final String TAG = "Luna.AdmobLogger";
    private static final boolean DEBUG = false;
    private static volatile ImpressionReporter instance;

    private ImpressionReporter() {
    }

    /**
     * Double-checked locking on a volatile field ensures that only one instance is ever created.
     */
    public static ImpressionReporter getInstance() {
        if (instance == null) {
            synchronized (ImpressionReporter.class) {
                if (instance == null) {
                    instance = new ImpressionReporter();
                }
            }
        }
        return instance;
    }

    public void reportImpress(AdEventInfo adEventInfo) {
        adEventInfo.setPrecisionType(adEventInfo.getPrecisionType());
        adEventInfo.setRevenue(adEventInfo.getRevenue());

        // A null or empty currency is replaced with USD on the info object itself, so every sink
        // below receives USD in that case.
        String currency = "USD";
        if (TextUtils.isEmpty(adEventInfo.getCurrency())) {
            adEventInfo.setCurrency(currency);
        } else {
            adEventInfo.setCurrency(adEventInfo.getCurrency());
        }

        // All sink calls share one try block. An exception from any sink skips the sinks after it
        // and is swallowed, so the adapter's show callback carries on.
        try {
            adEventInfo.setNetworkName(adEventInfo.getNetworkName());
            new AdLogEvent.AdLogEventBuilder().adRevenue(adEventInfo, Adjust.getAdid(), "", adEventInfo.getNetworkPlacementId(), adEventInfo.getRevenue(), TextUtils.isEmpty(adEventInfo.getCurrency()) ? currency : adEventInfo.getCurrency(), adEventInfo.getPrecisionType());

            Bundle revenueBundle = new Bundle();
            revenueBundle.putDouble("value", adEventInfo.getRevenue());
            revenueBundle.putString("currency", TextUtils.isEmpty(adEventInfo.getCurrency()) ? currency : adEventInfo.getCurrency());
            revenueBundle.putString("precisionType", String.valueOf(adEventInfo.getPrecisionType()));
            revenueBundle.putString("adNetwork", adEventInfo.getNetworkName());
            FirebaseRevenueLogger.getInstance().impressionRevenuelog(revenueBundle);

            // The Adjust event uses publisher_sdk as its source and carries the network name, the
            // network placement, and the mediation placement id as its unit.
            AdjustAdRevenue adRevenue = new AdjustAdRevenue("publisher_sdk");
            adRevenue.setRevenue(adEventInfo.getRevenue(), !TextUtils.isEmpty(adEventInfo.getCurrency()) ? adEventInfo.getCurrency() : currency);
            adRevenue.setAdRevenueNetwork(adEventInfo.getNetworkName());
            adRevenue.setAdRevenuePlacement(adEventInfo.getNetworkPlacementId());
            adRevenue.setAdRevenueUnit(adEventInfo.getMediationPlacementId());

            Adjust.trackAdRevenue(adRevenue);
            // Ad type "I" gets both the high and the interstitial impression logs, while "RI" gets
            // only the high log. Every type then gets the nextHigh and impression logs.
            if ("I".equals(adEventInfo.getAdType())) {
                AdjustLogger.getInstance().highImpressionLog(adEventInfo.getAdUnitId(), adEventInfo.getRevenue(), adEventInfo.getCurrency());
                AdjustLogger.getInstance().interImpressionLog(adEventInfo.getAdUnitId(), adEventInfo.getRevenue(), adEventInfo.getCurrency());
            }

            if ("RI".equals(adEventInfo.getAdType())) {
                AdjustLogger.getInstance().highImpressionLog(adEventInfo.getAdUnitId(), adEventInfo.getRevenue(), adEventInfo.getCurrency());
            }

            AdjustLogger.getInstance().nextHighLog(adEventInfo.getAdUnitId(), adEventInfo.getRevenue(), adEventInfo.getCurrency());
            AdjustLogger.getInstance().impressionLog(adEventInfo.getAdUnitId(), adEventInfo.getRevenue(), adEventInfo.getCurrency());

        } catch (Exception e) {
        }
    }
}
