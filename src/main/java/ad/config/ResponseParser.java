/*
 * Converts server JSON into the mediation model objects: single bid results, waterfall and
 * undertake candidates, per-unit strategies and init sources. fillUnitStrategies is the entry
 * point for strategies; for each ad unit id it calls parseUnitStrategy, which uses
 * parseBiddingInfo, parseUndertakeList and parseWaterfallItem to fill the nested lists.
 * addBiddingResults and addInitSources fill response objects element by element. The parsers use
 * org.json opt getters throughout, so a missing key yields "", 0 or NaN rather than an exception.
 * Durations that the server sends in seconds are stored in milliseconds.
 */
package ad.config;

import android.text.TextUtils;

import app.ad2.AdCandidate;
import app.ad2.AdItem;
import app.ad2.AdWaterfall;
import app.ad2.BidInfo;
import app.ad2.BiddingResponse;
import app.ad2.StringPair;

import org.syvato.mediation.common.server.AdSource;
import org.syvato.mediation.common.server.AlnoLix;
import org.syvato.mediation.common.server.AlnoLixCache;
import org.syvato.mediation.common.server.InitSourceResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {
    /**
     * Volatile for the double-checked lazy creation in getInstance; the parser has no fields of
     * its own, so the shared instance carries no state.
     */
    public static volatile ResponseParser instance = null;

    public static ResponseParser getInstance() {
        if (instance == null) {
            synchronized (ResponseParser.class) {
                if (instance == null) {
                    instance = new ResponseParser();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for a null object; otherwise it always returns an item, even when no creative
     * fields are present.
     */
    public static AdItem parseAdBid(JSONObject bidJson) {
        if (bidJson == null) {
            return null;
        }
        AdItem info = new AdItem();
        // expireTime is in seconds and stored in milliseconds; when the key is missing the 3000 s
        // default becomes 3,000,000 ms.
        info.setExpireTime(bidJson.optLong("expireTime", 3000) * 1000);
        // isParseAdm controls whether the creative fields below are read; when it is false they
        // keep their defaults, while the price, id and tracking fields after the block are always
        // set.
        boolean available = bidJson.optBoolean("isParseAdm");
        info.setAvailable(available);
        if (available) {
            info.setAdTag(bidJson.optString("winUrl"));
            info.setAdSlotId(bidJson.optString("cta"));
            info.setAdFrameUrl(bidJson.optString("desc"));
            info.setAdDeepLink(bidJson.optString("adchoice"));
            info.setAdSize(bidJson.optString("icon"));
            info.setAdOrientation(bidJson.optString("id"));
            info.setAdSourceTag(bidJson.optString("itmeId"));
            info.setAdExt(bidJson.optString("content"));
            info.setAdCodeSnippet(bidJson.optString("adType"));
            info.setRetryCount(bidJson.optInt("width"));
            info.setLoadTimeout(bidJson.optInt("height"));
            info.setAdSourceName(bidJson.optString("type"));
            info.setAdFormat(bidJson.optString("label"));
            info.setAdTitle(bidJson.optString("adId"));
            info.setAdFormat(bidJson.optString("label"));
            info.setPkgName(bidJson.optString("pkgname"));
            info.setAdLandingUrl(bidJson.optString("clickUrl"));
            info.setAdCreative(bidJson.optString("downloadUrl"));
            info.setAdImpression(bidJson.optString("contentType"));
            info.setAdImageUrl(bidJson.optString("clickTrack"));
            info.setAdVideoUrl(bidJson.optString("viewTrack"));
            info.setAdClickUrl(bidJson.optString("deepLink"));

        }
        // optDouble gives NaN when price or secondPrice is missing or not numeric, so callers
        // comparing prices receive NaN rather than 0.
        info.setBidPrice(bidJson.optDouble("price"));
        info.setFloorPrice(bidJson.optDouble("secondPrice"));
        info.setAdToken(bidJson.optString("sourceId"));
        info.setAdUnit(bidJson.optString("sourceTag"));
        info.setAdPayload(bidJson.optString("adPlid"));
        info.setBidId(bidJson.optString("bidId"));
        info.setImpId(bidJson.optString("impid"));
        info.setAdNetwork(bidJson.optString("codeId"));
        info.setCurrency(bidJson.optString("nurl"));
        info.setAdAppId(bidJson.optString("burl"));
        info.setAdCampaignId(bidJson.optString("lurl"));
        info.setAdBidder(bidJson.optString("adm"));
        info.setRefreshInterval(bidJson.optInt("interval"));
        info.setShowCount(bidJson.optInt("frequency"));
        // A missing or non-object ext gives a null source info.
        info.setSourceInfo(parseExtConfig(bidJson.optJSONObject("ext")));

        return info;
    }

    /**
     * Returns null when the ext object is absent; otherwise both fields are set, to "" for missing
     * keys.
     */
    public static StringPair parseExtConfig(JSONObject json) {
        if (json == null) {
            return null;
        }
        StringPair config = new StringPair();
        config.setPrefix(json.optString("kbsUrl"));
        config.setSuffix(json.optString("bidName"));
        return config;
    }

    /**
     * Elements that are not objects or lack adPid or sourceTag are dropped, so the list may be
     * shorter than the array or empty; a null array throws NullPointerException, which callers
     * avoid by checking first.
     */
    public final List<AdCandidate> parseUndertakeList(JSONArray cdataArray) {
        List<AdCandidate> undertakeList = new ArrayList<>();
        for (int i = 0; i < cdataArray.length(); i++) {
            AdCandidate undertake = parseUndertake(cdataArray.optJSONObject(i));
            if (undertake != null) {
                undertakeList.add(undertake);
            }
        }

        return undertakeList;
    }

    /**
     * adPid and sourceTag are both required; an empty value for either rejects the whole
     * candidate.
     */
    public final AdCandidate parseUndertake(JSONObject unitJson) {
        if (unitJson == null) {
            return null;
        }
        String adPid = unitJson.optString("adPid");
        if (TextUtils.isEmpty(adPid))
            return null;

        String sourceTag = unitJson.optString("sourceTag");
        if (TextUtils.isEmpty(sourceTag))
            return null;


        AdCandidate undertake = new AdCandidate();

        undertake.setPid(adPid);
        undertake.setSourceTag(sourceTag);
        undertake.setSourceId(unitJson.optString("sourceId"));
        undertake.setEcpm(unitJson.optDouble("ecpm"));
        // Converted from seconds to milliseconds, with the same 3000 s default as parseAdBid.
        undertake.setExpireTime(unitJson.optLong("expireTime", 3000) * 1000);
        undertake.setCost(unitJson.optDouble("cost"));
        undertake.setCur(unitJson.optString("curl"));
        undertake.setExt(unitJson.optString("ext"));
        undertake.setId(unitJson.optString("id"));
        undertake.setFrequency(unitJson.optString("frequency"));
        undertake.setFix(unitJson.optString("fix"));

        return undertake;
    }

    /**
     * For each unit id, parses the strategy keyed by that id and stores it in the cache only when
     * it parses and reports itself valid; ids with no matching JSON object produce null and are
     * skipped.
     */
    public void fillUnitStrategies(List<String> posIdList,
                                   String adGroupVersionCode,
                                   AlnoLixCache strategyCache,
                                   JSONObject strategyJson) throws JSONException {
        // 遍历posIdList
        if (posIdList == null || posIdList.size() <= 0) {
            return;
        }

        for (String adPid : posIdList) {

            // An empty id ends the whole method, so ids after it in the list are not processed.
            if (TextUtils.isEmpty(adPid)) {
                return;
            }
            AlnoLix unitStrategy = parseUnitStrategy(adPid, strategyJson.optJSONObject(adPid),
                    adGroupVersionCode);
            if (unitStrategy != null && unitStrategy.isValid()) {
                strategyCache.addUnitStrategy(adPid, unitStrategy);
            }
        }
    }

    /**
     * Requires a non-empty adPid; otherwise null is returned.
     */
    public final BidInfo parseBiddingInfo(JSONObject strategyJson) {
        if (strategyJson == null) {
            return null;
        }
        String adPid = strategyJson.optString("adPid");
        if (TextUtils.isEmpty(adPid)) {
            return null;
        }

        BidInfo biddingInfo = new BidInfo();
        biddingInfo.setAdPid(adPid);
        biddingInfo.setAdGroupId(strategyJson.optString("adGroupId"));
        biddingInfo.setId(strategyJson.optString("id"));
        biddingInfo.setSourceId(strategyJson.optString("sourceId"));
        biddingInfo.setEcpm(strategyJson.optDouble("ecpm"));
        biddingInfo.setCur(strategyJson.optString("cur"));
        biddingInfo.setSourceTag(strategyJson.optString("sourceTag"));

        return biddingInfo;
    }

    /**
     * A waterfall tier is kept only when it has at least one usable candidate; a missing or empty
     * cData gives null so the caller drops the tier.
     */
    public final AdWaterfall parseWaterfallItem(JSONObject strategyJson) {
        if (strategyJson == null) {
            return null;
        }
        AdWaterfall item = new AdWaterfall();
        item.setPriority(strategyJson.optInt("priority"));
        JSONArray cdataArray = strategyJson.optJSONArray("cData");
        if (cdataArray != null) {
            List<AdCandidate> cdata = parseUndertakeList(cdataArray);
            if (!cdata.isEmpty()) {
                // After sorting by AdCandidate's natural order, the last element's ecpm is
                // recorded as the minimum and the first element's ecpm as the maximum.
                Collections.sort(cdata);
                item.setMinECPM(cdata.get(cdata.size() - 1).getEcpm());
                item.setMaxECPM(cdata.get(0).getEcpm());
                item.setcData(cdata);
                return item;
            }
        }
        return null;
    }

    /**
     * The adGroupVersionCode argument is stored as the source (setFrom), separate from the
     * adGroupVersionCode read from the JSON.
     */
    public final AlnoLix parseUnitStrategy(String adPid, JSONObject strategyJson, String adGroupVersionCode) {
        if (TextUtils.isEmpty(adPid) || strategyJson == null) {
            return null;
        }

        AlnoLix unitStrategy = new AlnoLix(adPid);
        unitStrategy.setFrom(adGroupVersionCode);

        // interval is in seconds and defaults to 0; a value of 30 becomes 30000 ms.
        unitStrategy.setInterval(strategyJson.optLong("interval") * 1000);
        unitStrategy.setRegion(strategyJson.optString("region"));
        unitStrategy.setAdGroupVersionCode(strategyJson.optString("adGroupVersionCode"));
        unitStrategy.setResMsg(strategyJson.optString("resMsg"));

        unitStrategy.setAdGroupId(strategyJson.optString("adGroupId"));
        unitStrategy.setExperimentId(strategyJson.optString("experimentId"));
        unitStrategy.setAdTestId(strategyJson.optString("adTestId"));
        // Only an sdkRequestAdStage of exactly 1 turns bidding-first on; a missing key or any
        // other value leaves it off.
        unitStrategy.setBiddingFirst(strategyJson.optInt("sdkRequestAdStage", 0) == 1);
        // Timeouts are given in seconds with defaults of 2, 2 and 10, which become 2000, 2000 and
        // 10000 ms.
        unitStrategy.setParallelTimeOut(strategyJson.optInt("onceRequestTime", 2) * 1000L);
        unitStrategy.setBiddingTimeOut(strategyJson.optInt("bidResultWaitTime", 2) * 1000L);
        unitStrategy.setWaterFallTimeOut(strategyJson.optInt("totalRequestTime", 10) * 1000L);
        unitStrategy.setImpCountDay(strategyJson.optInt("impCountDay"));
        unitStrategy.setImpCountHour(strategyJson.optInt("impCountHour"));
        unitStrategy.setImpCountSecond(strategyJson.optInt("impCountSecond"));

        // 解析biddingInfoList
        JSONArray biddingInfoListArray = strategyJson.optJSONArray("biddingInfoList");
        if (biddingInfoListArray != null) {
            List<BidInfo> biddingInfoList = new ArrayList<>();
            for (int i = 0; i < biddingInfoListArray.length(); i++) {
                // Every element is added as parsed, so an entry without adPid adds null to the
                // list.
                BidInfo biddingInfo = parseBiddingInfo(biddingInfoListArray.optJSONObject(i));
                biddingInfoList.add(biddingInfo);
            }
            unitStrategy.setBiddingInfoList(biddingInfoList);
        }

        // 解析undertake
        JSONArray undertakeArray = strategyJson.optJSONArray("undertake");
        if (undertakeArray != null) {
            List<AdCandidate> undertake = parseUndertakeList(undertakeArray);
            unitStrategy.setUndertake(undertake);
        }

        // 解析waterfall
        JSONArray waterfallArray = strategyJson.optJSONArray("waterfall");
        if (waterfallArray != null) {
            List<AdWaterfall> waterfall = new ArrayList<>();
            for (int i = 0; i < waterfallArray.length(); i++) {
                AdWaterfall item = parseWaterfallItem(waterfallArray.optJSONObject(i));
                if (item != null) {
                    waterfall.add(item);
                }
            }
            // Tiers are ordered by AdWaterfall's natural order before storing, so the stored list
            // order does not depend on the server's array order.
            Collections.sort(waterfall);
            unitStrategy.setWaterfall(waterfall);
        }

        return unitStrategy;
    }

    /**
     * Each element is parsed and passed on as it is, so a non-object element adds a null result to
     * the response.
     */
    public void addBiddingResults(BiddingResponse mResponse, JSONArray bidArray) {
        for (int i = 0; i < bidArray.length(); i++) {
            AdItem bidInfo = parseAdBid(bidArray.optJSONObject(i));
            mResponse.addBiddingResult(bidInfo);
        }
    }

    /**
     * Unlike addBiddingResults, null sources from non-object elements are skipped.
     */
    public void addInitSources(InitSourceResponse mResponse, JSONArray sourcesArray) {

        for (int i = 0; i < sourcesArray.length(); i++) {
            AdSource bidInfo = parseInitSource(sourcesArray.optJSONObject(i));
            if (bidInfo != null) {
                mResponse.addInitSource(bidInfo);
            }

        }
    }

    /**
     * Only a null object is rejected; a source with an empty sourceTag is still built and
     * returned.
     */
    public final AdSource parseInitSource(JSONObject sourceJson) {
        if (sourceJson == null) {
            return null;
        }
        String sourceTag = sourceJson.optString("sourceTag");
        TextUtils.isEmpty(sourceTag);

        AdSource info = new AdSource();

        info.setAppId(sourceJson.optString("appId"));
        info.setAdType(sourceJson.optString("adType"));
        info.setSourceName(sourceJson.optString("sourceName"));
        info.setSourceId(sourceJson.optString("sourceId"));
        info.setSourceAppId(sourceJson.optString("sourceAppId"));
        info.setSourceTag(sourceTag);
        info.setPackageName(sourceJson.optString("package"));
        info.setStatus(sourceJson.optString("status"));

        return info;
    }
}
