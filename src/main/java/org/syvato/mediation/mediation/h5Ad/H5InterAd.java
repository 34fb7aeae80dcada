/*
 * Serves H5 interstitial ads as a mediation adapter. load picks one page by a weighted random draw
 * from the H5 strategy JSON in BasicPropConfig, falling back to a single undertake URL. It logs
 * the request and response and posts the result to the load listener on the main thread. show
 * registers an interaction listener in AdCacheManager under this instance's cache key and starts
 * the configured interstitial Activity with that key and the chosen page. The Activity looks the
 * listener up by the key and calls back into it, and show must follow a successful load or it
 * reports 4001.
 */
package org.syvato.mediation.mediation.h5Ad;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.syvato.mediation.mediation.basic.api.AdError2;
import org.syvato.mediation.mediation.basic.api.BaseAd;
import org.syvato.mediation.mediation.basic.api.ErrorCodes;
import org.syvato.mediation.mediation.basic.SdkContext;
import org.syvato.mediation.mediation.basic.cloud.BasicPropConfig;
import org.syvato.mediation.mediation.basic.cloud.UnitStrategyConfig;
import org.syvato.mediation.mediation.basic.common.AdCacheManager;
import org.syvato.mediation.mediation.basic.common.AdEventListener;
import org.syvato.mediation.mediation.basic.common.AdLoadListener;
import org.syvato.mediation.mediation.basic.common.AdRequest2;
import org.syvato.mediation.mediation.basic.common.MediationAdapter;
import org.syvato.mediation.mediation.basic.log.AdEventInfo;
import org.syvato.mediation.mediation.basic.log.AdLogEvent;
import org.json.JSONArray;
import org.json.JSONObject;
import util.CommonSdkUtil;

public class H5InterAd implements MediationAdapter {
    private static final String TAG = "Luna.H5InterAd";
    private final String adUnitId;
    /**
     * Holds the tracking fields attached to every log event this adapter sends, and load and show
     * fill in request, response and network data as they go.
     */
    private final AdEventInfo trackerInfo;
    private AdLoadListener mLoadListener;
    private AdEventListener mEventListener;
    /**
     * Generated once per instance, so each show of this adapter registers its listener under the
     * same key that the launched Activity reads from the Intent.
     */
    private final String cacheKey;
    /**
     * Replaced by each load, and null until then or when neither a strategy entry nor the
     * undertake URL was picked.
     */
    private H5AdData h5AdBean;

    public H5InterAd(String adUnitId) {
        this.adUnitId = adUnitId;
        cacheKey = CommonSdkUtil.createRequestId();
        trackerInfo = new AdEventInfo();
        trackerInfo.setMediationName(BasicPropConfig.getInstance().getRequestMediationName());
        trackerInfo.setAdUnitId(adUnitId);
        trackerInfo.setAdType(getAdType());
    }

    private H5AdData getShowAd() {
        return randomStrategy(parseH5Strategy());
    }

    /**
     * Builds the fallback page from the SDK's undertake H5 setting, and returns null when the
     * converted URL is empty, which makes load fail with 4001.
     */
    private H5AdData getUndertake() {
        String undertake = CommonSdkUtil.convertUrl(SdkContext.getInstance().getUnderTakeH5());
        if (TextUtils.isEmpty(undertake)) {
            return null;
        }
        H5AdData h5AdData = new H5AdData();
        h5AdData.setH5url(undertake);
        h5AdData.setReportName("underTake");
        return h5AdData;
    }

    private List<H5AdData> parseH5Strategy() {
        String strategy = BasicPropConfig.getInstance().getH5Strategy();
        // An empty or missing setting returns null rather than an empty list, and randomStrategy
        // treats both the same.
        if (TextUtils.isEmpty(strategy)) {
            return null;
        }
        List<H5AdData> h5List = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(strategy);
            for (int i = 0; i < array.length(); i++) {
                // A non-object element gives null here, and the resulting exception ends parsing
                // at that element, keeping only the entries parsed before it.
                JSONObject JSONObject = array.optJSONObject(i);
                String url = CommonSdkUtil.convertUrl(JSONObject.optString("h5url"));
                // Entries without a usable URL are dropped, so their weight never counts in the
                // draw.
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                H5AdData h5AdData = new H5AdData();
                h5AdData.setH5url(url);
                h5AdData.setReportName(JSONObject.optString("report_name"));
                // optDouble yields NaN for a missing or non-numeric value, which makes every
                // running total from this entry on NaN, so neither it nor any later entry can
                // match.
                h5AdData.setRandom(JSONObject.optDouble("random"));
                h5List.add(h5AdData);
            }
        } catch (Exception e) {

        }
        // After a malformed document this list holds whatever was parsed before the failure,
        // possibly nothing.
        return h5List;
    }

    private H5AdData randomStrategy(List<H5AdData> h5ShowList) {
        if (h5ShowList == null || h5ShowList.isEmpty()) {
            return getUndertake();
        }
        // The weights are percentages: num is uniform in [0, 100), and each entry claims the next
        // slice of that range in list order.
        double num = new Random().nextDouble() * 100;
        double rate = 0;
        for (H5AdData h5AdData : h5ShowList) {
            rate += h5AdData.getRandom();
            // With weights 30 and 50, a draw of 20 picks the first entry, 45 picks the second (30
            // ≤ 45 < 80), and 90 passes both and falls through to the undertake page.
            if (num < rate) {
                return h5AdData;
            }
        }
        // Reached when the draw is at or beyond the weights' total or the total is NaN, so finite
        // weights summing to 100 or more never fall back here.
        return getUndertake();
    }

    @Override
    public String getAdType() {
        return "H5";
    }

    @Override
    public AdEventInfo getTrackInfo() {
        return trackerInfo;
    }

    @Override
    public void load() {
        // Loading without a request leaves the tracked request id unchanged.
        load(null);
    }

    @Override
    public void setEventListener(AdEventListener eventListener) {
        mEventListener = eventListener;
    }

    @Override
    public void setLoadListener(AdLoadListener adListener) {
        mLoadListener = adListener;
    }

    @Override
    public void setShowUnitId(String mShowUnitId) {
        trackerInfo.setShowUnitId(mShowUnitId);
    }

    @Override
    public void show(Activity activity) {
        // A null activity falls back to the SDK's top activity, and if that is also null the show
        // fails with 2005.
        if (activity == null) {
            activity = SdkContext.getInstance().getTopActivity();
        }
        if (activity == null) {
            if (mEventListener != null) {
                mEventListener.onAdVideoError(ErrorCodes.getErrorCode("2005"));
            }
            new AdLogEvent.AdLogEventBuilder().adImpressionFail(trackerInfo, Integer.valueOf("2005"), ErrorCodes.getErrorCode("2005").getMessage());
            return;
        }
        // Load has not run or picked nothing, so the show fails with 4001 before anything is
        // registered.
        if (h5AdBean == null) {
            if (mEventListener != null) {
                mEventListener.onAdVideoError(ErrorCodes.getErrorCode("4001"));
            }
            new AdLogEvent.AdLogEventBuilder().adImpressionFail(trackerInfo, Integer.valueOf("4001"), ErrorCodes.getErrorCode("4001").getMessage());
            return;
        }
        // Callbacks arrive from the launched Activity through AdCacheManager. Show, click and
        // close are logged and then posted to the main thread, while display failures reach the
        // listener on the calling thread.
        BaseAd.AdInteractionListener eventListener = new BaseAd.AdInteractionListener() {
            @Override
            public void onAdImpressed() {
                new AdLogEvent.AdLogEventBuilder().adImpression(trackerInfo);
                SdkContext.getInstance().runOnMain(() -> {
                    if (mEventListener != null) {
                        mEventListener.onAdShow(null);
                    }
                });
            }

            @Override
            public void onImpressedFail(AdError2 error) {
                new AdLogEvent.AdLogEventBuilder().adImpressionFail(trackerInfo, Integer.valueOf(error.getCode()), error.getMessage());
                if (mEventListener != null) {
                    mEventListener.onAdVideoError(error);
                }
            }

            @Override
            public void onAdClicked(View view) {
                new AdLogEvent.AdLogEventBuilder().adClick(trackerInfo);
                SdkContext.getInstance().runOnMain(() -> {
                    if (mEventListener != null) {
                        mEventListener.onAdClick(null);
                    }
                });
            }


            @Override
            public void onAdDislikeButtonClick() {
            }

            @Override
            public void onDeeplinkCallback(boolean isSuccess) {
                SdkContext.getInstance().runOnMain(() -> {
                    if (mEventListener != null) {
                    }
                });
            }

            @Override
            public void onAdVideoProgress(int pro) {
            }

            @Override
            public void onAdVideoStart() {
            }


            @Override
            public void onAdVideoEnd() {
                // Fired by the Activity's close button, so here it marks the ad as closed rather
                // than a video ending.
                new AdLogEvent.AdLogEventBuilder().adClose(getTrackInfo());
                SdkContext.getInstance().runOnMain(() -> {
                    if (mEventListener != null) {
                        mEventListener.onAdClose(null);
                    }
                });
            }
        };

        // The combined impression-and-show event and the listener registration come before the
        // Activity class is checked, so both are recorded even when the launch below fails with
        // 2007.
        new AdLogEvent.AdLogEventBuilder().adImpressionAndShow(trackerInfo);
        AdCacheManager.getInstance().addEvent(cacheKey, eventListener);

        if (SdkContext.getInstance().getNativeInterClass() == null) {
            if (mEventListener != null) {
                mEventListener.onAdVideoError(ErrorCodes.getErrorCode("2007"));
            }
            return;
        }
        try {
            Activity instance = activity;
            Intent intent = new Intent(instance, SdkContext.getInstance().getNativeInterClass());
            // Read back by the Activity's onCreate, cache_id to find the listener and ad_bean as
            // the serialized page data.
            intent.putExtra("cache_id", cacheKey);
            intent.putExtra("ad_type", "H5");
            intent.putExtra("ad_bean", h5AdBean);
            instance.startActivity(intent);
        } catch (Exception e) {
            // Any failure to start the Activity is reported as 2007, the same code as a missing
            // Activity class.
            if (mEventListener != null) {
                mEventListener.onAdVideoError(ErrorCodes.getErrorCode("2007"));
            }
        }
    }

    @Override
    public void load(AdRequest2 adRequest) {
        if (adRequest != null) {
            trackerInfo.setRequestId(adRequest.requestId);
        }
        // With H5 disabled the load fails with 3007 before any request is logged.
        if (!(BasicPropConfig.getInstance().getH5Enable())) {
            SdkContext.getInstance().runOnMain(() -> {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadFail(ErrorCodes.getErrorCode("3007"));
                }
            });
            return;
        }

        // Request and response times come from the same elapsed-realtime clock with only the local
        // pick between them, so their difference measures just the selection.
        trackerInfo.setmRealRequestTime(SystemClock.elapsedRealtime());
        new AdLogEvent.AdLogEventBuilder().adRealRequest(trackerInfo);
        h5AdBean = getShowAd();
        if (h5AdBean != null) {
            trackerInfo.setNetworkName("H5");
            trackerInfo.setMediationPlacementId(UnitStrategyConfig.getInstance().getMediationPlacementId(adUnitId));
            // The report name identifies the chosen page in the logs, and it is "underTake" for
            // the fallback.
            trackerInfo.setNetworkPlacementId(h5AdBean.getReportName());
            trackerInfo.setmRealResponseTime(SystemClock.elapsedRealtime());
            // A pick is logged as a 200 fill response, and no pick is logged as 4001 with its
            // message.
            new AdLogEvent.AdLogEventBuilder().adRealResponse(trackerInfo, 200, "fill");
            SdkContext.getInstance().runOnMain(() -> {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoaded();
                }
            });
        } else {
            trackerInfo.setmRealResponseTime(SystemClock.elapsedRealtime());
            new AdLogEvent.AdLogEventBuilder().adRealResponse(trackerInfo, Integer.valueOf("4001"), ErrorCodes.getErrorCode("4001").getMessage());
            SdkContext.getInstance().runOnMain(() -> {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadFail(ErrorCodes.getErrorCode("4001"));
                }
            });
        }
    }

}
