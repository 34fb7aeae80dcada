/*
 * Reports one paid AppLovin MAX impression to several revenue sinks in turn: an AdLogEvent, a
 * Firebase revenue bundle, an Adjust ad-revenue record, and then extra custom Adjust events. A
 * lazily created singleton serves every ad adapter. All the reporting in reportImpress sits inside
 * one try block, so an exception part-way skips the remaining sinks and never reaches the caller.
 */
package org.syvato.mediation.applovin;

import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;

import org.syvato.mediation.mediation.basic.log.AdEventInfo;
import org.syvato.mediation.mediation.basic.log.AdLogEvent;
import org.syvato.mediation.mediation.basic.log.AdjustLogger;
import org.syvato.mediation.mediation.basic.log.FirebaseRevenueLogger;

public final class MaxLogger {
    private static final String TAG = "Luna.MaxLogger";
    private static final boolean DEBUG = false;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile MaxLogger instance;

    private MaxLogger() {
    }

    /**
     * The first null check skips the lock once the instance exists; the second check, inside the
     * lock, stops two racing threads from each creating an instance.
     */
    public static MaxLogger getInstance() {
        if (instance == null) {
            synchronized (MaxLogger.class) {
                if (instance == null) {
                    instance = new MaxLogger();
                }
            }
        }
        return instance;
    }

    public void reportImpress(final AdEventInfo trackInfo, final MaxAd ad) {

        try {
            // The network name is written into the caller's shared tracker info before the event
            // is built, so later users of that tracker see the network that actually served.
            trackInfo.setNetworkName(ad.getNetworkName());

            // Revenue is always labelled USD. The precision argument is 3 only for the string
            // "exact"; "estimated", any other value or null gives 0.
            new AdLogEvent.AdLogEventBuilder().adRevenue(
                    trackInfo,
                    Adjust.getAdid(),
                    ad.getPlacement(),
                    ad.getNetworkPlacement(),
                    ad.getRevenue(),
                    "USD",
                    "exact".equals(ad.getRevenuePrecision()) ? 3 : 0);

            //firebase log
            Bundle extras = new Bundle();
            extras.putDouble("value", ad.getRevenue());
            extras.putString("currency", "USD");
            extras.putString("adFormat", String.valueOf(ad.getFormat()));
            extras.putString("adNetwork", ad.getNetworkName());
            FirebaseRevenueLogger.getInstance().impressionRevenuelog(extras);

            //adjust
            AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("applovin_max_sdk");
            adjustAdRevenue.setRevenue(ad.getRevenue(), "USD");
            adjustAdRevenue.setAdRevenueNetwork(ad.getNetworkName());
            adjustAdRevenue.setAdRevenueUnit(ad.getAdUnitId());
            adjustAdRevenue.setAdRevenuePlacement(ad.getPlacement());
            Adjust.trackAdRevenue(adjustAdRevenue); // 记录广告收入事件

            // The type-specific events go out before the two generic Adjust events, which are sent
            // for every ad type.
            if ("I".equals(trackInfo.getAdType())) {
                //若是插屏广告，额外上报不同金额级别的自定义事件
                AdjustLogger.getInstance().highImpressionLog(trackInfo.getAdUnitId(), ad.getRevenue(), "USD");

                AdjustLogger.getInstance().interImpressionLog(trackInfo.getAdUnitId(), ad.getRevenue(), "USD");
            }

            //若是Max平台的Ad_unit，额外上报下一级别推广的Ad_unit
            AdjustLogger.getInstance().nextHighLog(trackInfo.getAdUnitId(), ad.getRevenue(), "USD");
            //上报所有ad_unit的按广告类型区分的impress自定义事件.
            AdjustLogger.getInstance().impressionLog(trackInfo.getAdUnitId(), ad.getRevenue(), "USD");
        } catch (Exception e) {
        }
    }

}
