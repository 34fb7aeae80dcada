/*
 * Turns Google Mobile Ads paid events into revenue reports for several sinks. reportImpress
 * converts the micro-unit value to a currency amount and fills the caller's AdEventInfo. It then
 * sends the same amount, currency and precision to the AdLogEvent builder, Firebase, Adjust ad
 * revenue and AdjustLogger's logs, using getNetworkName and getNetworkPlacementId to describe the
 * serving network. The class is a lazily created singleton and keeps no state of its own.
 */
package org.syvato.mediation.adManager;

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

import org.syvato.mediation.googleAd.AdmobImpressionLogger;
import org.syvato.mediation.mediation.basic.log.AdEventInfo;
import org.syvato.mediation.mediation.basic.log.AdLogEvent;
import org.syvato.mediation.mediation.basic.log.AdjustLogger;
import org.syvato.mediation.mediation.basic.log.FirebaseRevenueLogger;

public final class GamLogger {

    private static final String TAG = "Luna.GamLogger";

    private static final boolean DEBUG = false;

    private static volatile GamLogger instance;

    private GamLogger() {
    }

    /**
     * The instance field is volatile, and the second null check inside the lock sees an instance
     * built by another thread, so only one is created.
     */
    public static GamLogger getInstance() {
        if (instance == null) {
            synchronized (GamLogger.class) {
                if (instance == null) {
                    instance = new GamLogger();
                }
            }
        }
        return instance;
    }

    public String getNetworkName(ResponseInfo responseInfo) {
        if (responseInfo == null) {
            return null;
        }
        try {
            // Same suffix stripping as in the interstitial adapter: a.b.FooMediationAdapter gives
            // Foo. A null class name throws inside the try and is turned into null.
            String[] split = responseInfo.getMediationAdapterClassName().split("\\.");
            return split[split.length - 1].replaceAll("MediationAdapter", "")
                    .replaceAll("Adapter", "");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The placement is read from the serving adapter response's credentials, under a key that
     * depends on which network's name appears in the lowercased adapter class name. The first
     * match in this chain wins. The AdMob case returns the unit id instead.
     */
    public String getNetworkPlacementId(String mUnitId, ResponseInfo responseInfo) {
        // Each branch lowercases the class name with Locale.ROOT, so matching does not change with
        // the device language. Any exception, such as a null responseInfo, returns null, as does a
        // class name that matches no branch. A missing credentials key also gives null, because
        // Bundle.getString returns null for it.
        try {
            if (responseInfo.getMediationAdapterClassName().toLowerCase(Locale.ROOT)
                    .contains("admob")) {
                return mUnitId;
            } else if (responseInfo.getMediationAdapterClassName().toLowerCase(Locale.ROOT)
                    .contains("facebook")) {
                return AdmobImpressionLogger.servedAdapterResponse(responseInfo).getCredentials()
                        .getString("placement_id");
            } else if (responseInfo.getMediationAdapterClassName().toLowerCase(Locale.ROOT)
                    .contains("tapjoy")) {
                return AdmobImpressionLogger.servedAdapterResponse(responseInfo).getCredentials()
                        .getString("placementName");
            } else if (responseInfo.getMediationAdapterClassName().toLowerCase(Locale.ROOT)
                    .contains("adcolony")) {
                AdapterResponseInfo adColonyData = AdmobImpressionLogger.servedAdapterResponse(responseInfo);
                // When zone_ids holds several ids separated by semicolons, only the first is used:
                // "z1;z2" returns z1. An empty zone_ids value, or no zone_ids key at all, falls
                // back to zone_id.
                if (adColonyData.getCredentials().containsKey("zone_ids")) {
                    String zoneIds = adColonyData.getCredentials().getString("zone_ids");
                    if (TextUtils.isEmpty(zoneIds)) {
                        return adColonyData.getCredentials().getString("zone_id");
                    }
                    List<String> zoneIdList = Arrays.asList(zoneIds.split(";"));
                    if (zoneIdList == null || zoneIdList.size() == 0) {
                        return adColonyData.getCredentials().getString("zone_id");
                    }
                    return zoneIdList.get(0);
                } else {
                    return adColonyData.getCredentials().getString("zone_id");
                }
            } else if (responseInfo.getMediationAdapterClassName().toLowerCase(Locale.ROOT)
                    .contains("inmobi")) {
                return AdmobImpressionLogger.servedAdapterResponse(responseInfo).getCredentials()
                        .getString("placementid");
            } else if (responseInfo.getMediationAdapterClassName().toLowerCase(Locale.ROOT)
                    .contains("unity")) {
                return AdmobImpressionLogger.servedAdapterResponse(responseInfo).getCredentials()
                        .getString("zoneId");
            } else if (responseInfo.getMediationAdapterClassName().toLowerCase(Locale.ROOT)
                    .contains("vungle")) {
                AdapterResponseInfo vungleData = AdmobImpressionLogger.servedAdapterResponse(responseInfo);
                // The placementID key is preferred; without it, the playPlacement key is used.
                if (vungleData.getCredentials().containsKey("placementID")) {
                    return vungleData.getCredentials().getString("placementID");
                } else {
                    return vungleData.getCredentials().getString("playPlacement");
                }
            } else if (responseInfo.getMediationAdapterClassName().toLowerCase(Locale.ROOT)
                    .contains("applovin")) {
                return AdmobImpressionLogger.servedAdapterResponse(responseInfo).getCredentials()
                        .getString("zone_id");
            } else if (responseInfo.getMediationAdapterClassName().toLowerCase(Locale.ROOT)
                    .contains("pangle")) {
                return AdmobImpressionLogger.servedAdapterResponse(responseInfo).getCredentials()
                        .getString("placementid");
            }
        } catch (Exception e) {

        }
        return null;
    }

    public void reportImpress(AdEventInfo mEventInfo, ResponseInfo responseInfo, AdValue adValue, String mUnitId) {
        // These fields are set before the try block, so a null mEventInfo or adValue throws to the
        // caller instead of being swallowed.
        mEventInfo.setPrecisionType(adValue.getPrecisionType());
        // The value arrives in micro units: 1500000 micros becomes 1.5 in the reported currency. A
        // missing or empty currency code is reported as USD in every sink below.
        mEventInfo.setRevenue(adValue.getValueMicros() / 1000000.0);
        mEventInfo.setCurrency(TextUtils.isEmpty(adValue.getCurrencyCode()) ? "USD"
                : adValue.getCurrencyCode());
        try {
            // Everything from here to the end shares one catch, so an exception in any sink
            // silently skips every report after it.
            mEventInfo.setNetworkName(getNetworkName(responseInfo));
            new AdLogEvent.AdLogEventBuilder().adRevenue(mEventInfo, Adjust.getAdid(), "",
                    getNetworkPlacementId(mUnitId, responseInfo),
                    adValue.getValueMicros() / 1000000.0,
                    TextUtils.isEmpty(adValue.getCurrencyCode()) ? "USD"
                            : adValue.getCurrencyCode(), adValue.getPrecisionType());

            Bundle bundle = new Bundle();
            bundle.putDouble("value", adValue.getValueMicros() / 1000000.0);
            bundle.putString("currency", TextUtils.isEmpty(adValue.getCurrencyCode()) ? "USD"
                    : adValue.getCurrencyCode());
            bundle.putString("precisionType", String.valueOf(adValue.getPrecisionType()));
            bundle.putString("adNetwork", getNetworkName(responseInfo));

            FirebaseRevenueLogger.getInstance().impressionRevenuelog(bundle);

            // The Adjust ad revenue is tagged with the admob_sdk source and carries the network
            // name, the placement and the unit id.
            AdjustAdRevenue adRevenue = new AdjustAdRevenue("admob_sdk");
            adRevenue.setRevenue(adValue.getValueMicros() / 1000000.0,
                    TextUtils.isEmpty(adValue.getCurrencyCode()) ? "USD"
                            : adValue.getCurrencyCode());
            adRevenue.setAdRevenueNetwork(getNetworkName(responseInfo));
            adRevenue.setAdRevenuePlacement(getNetworkPlacementId(mUnitId, responseInfo));
            adRevenue.setAdRevenueUnit(mUnitId);
            Adjust.trackAdRevenue(adRevenue);
            //adjust高价值广告追踪
            if ("I".equals(mEventInfo.getAdType())) {
                AdjustLogger.getInstance().highImpressionLog(mEventInfo.getAdUnitId(),
                        adValue.getValueMicros() / 1000000.0,
                        TextUtils.isEmpty(adValue.getCurrencyCode()) ? "USD"
                                : adValue.getCurrencyCode());
                AdjustLogger.getInstance().interImpressionLog(mEventInfo.getAdUnitId(),
                        adValue.getValueMicros() / 1000000.0,
                        TextUtils.isEmpty(adValue.getCurrencyCode()) ? "USD"
                                : adValue.getCurrencyCode());
            }
            AdjustLogger.getInstance().nextHighLog(mEventInfo.getAdUnitId(),
                    adValue.getValueMicros() / 1000000.0,
                    TextUtils.isEmpty(adValue.getCurrencyCode()) ? "USD"
                            : adValue.getCurrencyCode());
            AdjustLogger.getInstance().impressionLog(mEventInfo.getAdUnitId(),
                    adValue.getValueMicros() / 1000000.0,
                    TextUtils.isEmpty(adValue.getCurrencyCode()) ? "USD"
                            : adValue.getCurrencyCode());

        } catch (Exception e) {
        }
    }


}
