/*
 * Turns a paid-event callback from the Google Mobile Ads SDK into revenue reports. reportImpress
 * converts the AdValue to a currency amount. It gets the network name and network placement id
 * from the ResponseInfo through getNetworkName and getNetworkPlacementId. It then sends the same
 * figures to AdLogEvent, FirebaseRevenueLogger, the Adjust SDK and AdjustLogger.
 * getNetworkPlacementId relies on servedAdapterResponse to pick the adapter response of the
 * network that filled the ad, and one shared instance is reached through getInstance.
 */
package org.syvato.mediation.googleAd;

import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.ResponseInfo;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.syvato.mediation.mediation.basic.log.AdEventInfo;
import org.syvato.mediation.mediation.basic.log.AdLogEvent;
import org.syvato.mediation.mediation.basic.log.AdjustLogger;
import org.syvato.mediation.mediation.basic.log.FirebaseRevenueLogger;

public final class AdmobImpressionLogger {

    private final static String TAG = "Luna.AdmobLogger";

    private static final boolean DEBUG = false;

    /**
     * Declared volatile so that a thread seeing a non-null reference in the unlocked check of
     * getInstance also sees a fully constructed object.
     */
    private static volatile AdmobImpressionLogger instance;

    private AdmobImpressionLogger() {

    }

    /**
     * Uses double-checked locking: the outer null check skips the lock once the instance exists,
     * and the inner check inside the lock stops two threads that both saw null from each creating
     * an instance.
     */
    static public AdmobImpressionLogger getInstance() {
        if (instance == null) {
            synchronized (AdmobImpressionLogger.class) {
                if (instance == null) {
                    instance = new AdmobImpressionLogger();
                }
            }
        }
        return instance;
    }

    /**
     * Takes the last dot-separated segment of the mediation adapter class name and removes
     * "MediationAdapter" and then "Adapter". For example, a.b.XyzMediationAdapter gives Xyz, and
     * a.b.XyzAdapter also gives Xyz. Returns null for a null ResponseInfo or when anything in the
     * derivation throws, such as a null class name.
     */
    public String getNetworkName(ResponseInfo responseInfo) {
        if (responseInfo == null) {
            return null;
        }
        try {
            String mediationAdapterClassName = responseInfo.getMediationAdapterClassName();
            String[] splits = mediationAdapterClassName.split("\\.");
            // The order of the two removals matters: if "Adapter" were removed first,
            // XyzMediationAdapter would become XyzMediation and the longer pattern would no longer
            // match.
            return splits[splits.length - 1].replaceAll("MediationAdapter", "").replaceAll("Adapter", "");
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Lower-cases the adapter class name with Locale.ROOT, so the result does not depend on the
     * device locale, and tests it against a fixed sequence of substrings. The first match wins, so
     * a name containing two of them takes the earlier branch. The first branch returns the
     * mediation unit id itself; the others read a branch-specific key from the credentials Bundle
     * of the served adapter response. An unmatched name yields null, and any exception, including
     * one from a null adapter response or a null class name, is caught and also yields null.
     */
    public String getNetworkPlacementId(String mUnitId, ResponseInfo responseInfo) {
        /* default admob */
        try {
            if (responseInfo.getMediationAdapterClassName().toLowerCase(Locale.ROOT).contains("admob")) {
                return mUnitId;
            } else {
                /* admob real placement_id */
                if (responseInfo.getMediationAdapterClassName().toLowerCase(Locale.ROOT).contains("facebook")) {
                    AdapterResponseInfo facebook = null;
                    // Only the adapter response that served the ad is read. If that key is absent,
                    // getString returns null.
                    facebook = servedAdapterResponse(responseInfo);
                    return facebook.getCredentials().getString("placement_id");
                } else if (responseInfo.getMediationAdapterClassName().toLowerCase(Locale.ROOT).contains("tapjoy")) {
                    AdapterResponseInfo tapjoy = servedAdapterResponse(responseInfo);
                    return tapjoy.getCredentials().getString("placementName");
                } else if (responseInfo.getMediationAdapterClassName().toLowerCase(Locale.ROOT).contains("adcolony")) {
                    AdapterResponseInfo adcolony = servedAdapterResponse(responseInfo);
                    // When the zone_ids key exists, the first semicolon-separated entry is used,
                    // falling back to zone_id when the value is empty; for "z1;z2" the result is
                    // "z1".
                    if (adcolony.getCredentials().containsKey("zone_ids")) {
                        String zone_ids = adcolony.getCredentials().getString("zone_ids");
                        if (TextUtils.isEmpty(zone_ids)) {
                            return adcolony.getCredentials().getString("zone_id");
                        } else {
                            List<String> zone_ids_list = Arrays.asList(zone_ids.split(";"));
                            // split drops trailing empty strings, so a value of ";" splits into an
                            // empty array and this fallback to zone_id applies.
                            if (zone_ids_list == null || zone_ids_list.size() == 0) {
                                return adcolony.getCredentials().getString("zone_id");
                            }
                            return zone_ids_list.get(0);
                        }
                    } else {
                        return adcolony.getCredentials().getString("zone_id");
                    }
                } else if (responseInfo.getMediationAdapterClassName().toLowerCase(Locale.ROOT).contains("inmobi")) {
                    AdapterResponseInfo inmobi = servedAdapterResponse(responseInfo);
                    return inmobi.getCredentials().getString("placementid");
                } else if (responseInfo.getMediationAdapterClassName().toLowerCase(Locale.ROOT).contains("unity")) {
                    AdapterResponseInfo unity = servedAdapterResponse(responseInfo);
                    return unity.getCredentials().getString("zoneId");
                } else if (responseInfo.getMediationAdapterClassName().toLowerCase(Locale.ROOT).contains("vungle")) {
                    AdapterResponseInfo vungle = servedAdapterResponse(responseInfo);
                    // Prefers the placementID credential and falls back to playPlacement only when
                    // that key is absent, not when its value is null.
                    if (vungle.getCredentials().containsKey("placementID")) {
                        return vungle.getCredentials().getString("placementID");
                    } else {
                        return vungle.getCredentials().getString("playPlacement");
                    }
                } else if (responseInfo.getMediationAdapterClassName().toLowerCase(Locale.ROOT).contains("applovin")) {
                    AdapterResponseInfo applovin = servedAdapterResponse(responseInfo);
                    return applovin.getCredentials().getString("zone_id");
                } else if (responseInfo.getMediationAdapterClassName().toLowerCase(Locale.ROOT).contains("pangle")) {
                    AdapterResponseInfo pangle = servedAdapterResponse(responseInfo);
                    return pangle.getCredentials().getString("placementid");
                } else if (responseInfo.getMediationAdapterClassName().toLowerCase(Locale.ROOT).contains("admanager")) {
                    AdapterResponseInfo admanager = servedAdapterResponse(responseInfo);
                    return admanager.getCredentials().getString("parameter");
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
        }

        return null;
    }

    /** The adapter response of the network that served the ad, or null when none matches. */
    public static AdapterResponseInfo servedAdapterResponse(ResponseInfo responseInfo) {
        String className = responseInfo.getMediationAdapterClassName();
        for (AdapterResponseInfo info : responseInfo.getAdapterResponses()) {
            if (className.equals(info.getAdapterClassName())) {
                return info;
            }
        }
        return null;
    }

    /**
     * Records one paid event. Revenue is valueMicros divided by 1,000,000, so 1500000 micros
     * becomes 1.5, and an empty or null currency code is reported as USD. The three setters on
     * eventInfo run outside the try block, so a failure there reaches the caller. Every later step
     * is inside the try, so an exception in one sink silently skips all sinks after it.
     */
    public void reportImpress(AdEventInfo eventInfo, ResponseInfo responseInfo, AdValue adValue, String unitId) {
        eventInfo.setPrecisionType(adValue.getPrecisionType());
        eventInfo.setRevenue(adValue.getValueMicros() / 1000000.0d);
        eventInfo.setCurrency(TextUtils.isEmpty(adValue.getCurrencyCode()) ? "USD" : adValue.getCurrencyCode());
        try {
            // The name is set before eventInfo is passed to AdLogEvent on the next line, so that
            // event carries it.
            eventInfo.setNetworkName(getNetworkName(responseInfo));
            // Passes the event info, the Adjust ad id, an empty string, the network placement id,
            // and the same revenue, currency and precision type computed above.
            new AdLogEvent.AdLogEventBuilder().adRevenue(eventInfo, Adjust.getAdid(), "", getNetworkPlacementId(unitId, responseInfo), adValue.getValueMicros() / 1000000.0d, TextUtils.isEmpty(adValue.getCurrencyCode()) ? "USD" : adValue.getCurrencyCode(), adValue.getPrecisionType());
            // The keys value, currency, precisionType and adNetwork form the payload for
            // FirebaseRevenueLogger; precisionType is sent as its decimal string.
            Bundle bundle = new Bundle();
            bundle.putDouble("value", adValue.getValueMicros() / 1000000.0d);
            bundle.putString("currency", TextUtils.isEmpty(adValue.getCurrencyCode()) ? "USD" : adValue.getCurrencyCode());
            bundle.putString("precisionType", String.valueOf(adValue.getPrecisionType()));
            bundle.putString("adNetwork", getNetworkName(responseInfo));
            FirebaseRevenueLogger.getInstance().impressionRevenuelog(bundle);

            // Adjust ad revenue is attributed to the source string admob_sdk, together with the
            // derived network and placement and the unit id passed in by the caller.
            AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("admob_sdk");
            adjustAdRevenue.setRevenue(adValue.getValueMicros() / 1000000.0d, TextUtils.isEmpty(adValue.getCurrencyCode()) ? "USD" : adValue.getCurrencyCode());
            adjustAdRevenue.setAdRevenueNetwork(getNetworkName(responseInfo));
            adjustAdRevenue.setAdRevenuePlacement(getNetworkPlacementId(unitId, responseInfo));
            adjustAdRevenue.setAdRevenueUnit(unitId);
            Adjust.trackAdRevenue(adjustAdRevenue);
            if ("I".equals(eventInfo.getAdType())) {
                AdjustLogger.getInstance().highImpressionLog(
                        eventInfo.getAdUnitId(),
                        (adValue.getValueMicros() / 1000000.0d),
                        TextUtils.isEmpty(adValue.getCurrencyCode()) ? "USD" : adValue.getCurrencyCode()
                );

                AdjustLogger.getInstance().interImpressionLog(
                        eventInfo.getAdUnitId(),
                        (adValue.getValueMicros() / 1000000.0d),
                        TextUtils.isEmpty(adValue.getCurrencyCode()) ? "USD" : adValue.getCurrencyCode()
                );
            }
            if ("RI".equals(eventInfo.getAdType())) {
                AdjustLogger.getInstance().highImpressionLog(
                        eventInfo.getAdUnitId(),
                        (adValue.getValueMicros() / 1000000.0d),
                        TextUtils.isEmpty(adValue.getCurrencyCode()) ? "USD" : adValue.getCurrencyCode()
                );
            }
            AdjustLogger.getInstance().nextHighLog(
                    eventInfo.getAdUnitId(),
                    (adValue.getValueMicros() / 1000000.0d),
                    TextUtils.isEmpty(adValue.getCurrencyCode()) ? "USD" : adValue.getCurrencyCode()
            );
            AdjustLogger.getInstance().impressionLog(
                    eventInfo.getAdUnitId(),
                    (adValue.getValueMicros() / 1000000.0d),
                    TextUtils.isEmpty(adValue.getCurrencyCode()) ? "USD" : adValue.getCurrencyCode()
            );
        } catch (Exception e) {
        }
    }
}
