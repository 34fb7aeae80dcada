/*
 * Serializable per-ad-position strategy holding bidding info, waterfall entries and undertake
 * candidates, along with timeouts, impression caps and response metadata. Creation time is kept in
 * a final field, and isValid combines that age with isEmpty to decide whether the strategy is
 * still usable, unless setDebug was called. The timeout getters substitute defaults when a field
 * holds 0, so a stored 0 never reaches callers.
 */
package org.syvato.mediation.common.server;

import java.io.Serializable;
import java.util.List;

import app.ad2.AdCandidate;
import app.ad2.AdWaterfall;
import app.ad2.BidInfo;

public class AlnoLix implements Serializable {
    private boolean isDebug;
    private List<BidInfo> biddingInfoList;
    private List<AdWaterfall> waterfall;
    private List<AdCandidate> undertake;
    /**
     * These starting values of 2000, 2000 and 10000 apply only until a setter overwrites them.
     */
    private long parallelTimeOut = 2000;
    private long biddingTimeOut = 2000;
    private long waterFallTimeOut = 10000;
    /**
     * Set once at construction, and isValid measures age from here. Java serialization restores
     * the stored value instead of rerunning the initializer, so a deserialized instance keeps its
     * original age.
     */
    private final long updateTime = System.currentTimeMillis();
    private long interval;
    private int impCountSecond;
    private int impCountDay;
    private int impCountHour;
    private boolean biddingFirst;
    private String ads;
    private String resCode;
    private String resMsg;
    private String region;
    private String experimentId;
    private String adTestId;
    private String adGroupId;
    private String adGroupVersionCode;
    private String requestId;
    /**
     * 来源：缓存-内存、缓存-文件、无效缓存(从网络加载)
     */
    private String from;
    private String adPositionId;

    /**
     * The only constructor, so every instance gets an adPositionId at creation; null or empty
     * values are not rejected.
     */
    public AlnoLix(String adPositionId) {
        this.adPositionId = adPositionId;
    }

    /**
     * Codes for from; nothing here checks that from holds one of them.
     */
    public static final String FROM_TEST = "-1";
    public static final String FROM_DEF = "0";
    public static final String FROM_CACHE_MEMORY = "1";
    public static final String FROM_CACHE_FILE = "2";
    public static final String FROM_NETWORK = "3";

    public String getAdGroupId() {
        return adGroupId;
    }

    public String getAdGroupVersionCode() {
        return adGroupVersionCode;
    }

    public String getAdPositionId() {
        return adPositionId;
    }

    public String getAdTestId() {
        return adTestId;
    }

    public String getAds() {
        return ads;
    }

    public List<BidInfo> getBiddingInfoList() {
        return biddingInfoList;
    }

    public long getBiddingTimeOut() {
        // A 0 falls back to 2000, the same as the initial value; negative values pass through
        // unchanged.
        if (biddingTimeOut == 0) {
            return 2000;
        }
        return biddingTimeOut;
    }

    public String getExperimentId() {
        return experimentId;
    }

    public String getFrom() {
        return from;
    }

    public int getImpCountDay() {
        return impCountDay;
    }

    public int getImpCountHour() {
        return impCountHour;
    }

    public int getImpCountSecond() {
        return impCountSecond;
    }

    public long getInterval() {
        return interval;
    }

    public long getParallelTimeOut() {
        // Same 0-to-2000 fallback as getBiddingTimeOut.
        if (parallelTimeOut == 0) {
            return 2000;
        }
        return parallelTimeOut;
    }

    public String getRegion() {
        return region;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getResCode() {
        return resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public List<AdCandidate> getUndertake() {
        return undertake;
    }

    public long getWaterFallTimeOut() {
        // Unlike the initial 10000, a stored 0 falls back to 60000, so setWaterFallTimeOut(0)
        // gives a longer timeout than never calling the setter.
        if (waterFallTimeOut == 0) {
            return 60000;
        }
        return waterFallTimeOut;
    }

    public List<AdWaterfall> getWaterfall() {
        return waterfall;
    }

    public boolean isBiddingFirst() {
        return biddingFirst;
    }

    /**
     * True only when all three lists are null or empty; an undertake list with one candidate and
     * no bidding or waterfall entries makes it false.
     */
    public boolean isEmpty() {
        return (biddingInfoList == null || biddingInfoList.size() == 0)
                && (waterfall == null || waterfall.size() == 0)
                && (undertake == null || undertake.size() == 0);
    }

    public boolean isValid() {
        // Debug skips both checks. Otherwise 25 * 60 * 1000 = 1,500,000 ms, or 25 minutes: a
        // non-empty strategy created 24 minutes ago is valid, and one created 26 minutes ago is
        // not.
        return isDebug || (System.currentTimeMillis() - updateTime < 25 * 60 * 1000 && !isEmpty());
    }

    public void setAdGroupId(String adGroupId) {
        this.adGroupId = adGroupId;
    }

    public void setAdGroupVersionCode(String adGroupVersionCode) {
        this.adGroupVersionCode = adGroupVersionCode;
    }

    public void setAdPositionId(String adPositionId) {
        this.adPositionId = adPositionId;
    }

    public void setAdTestId(String adTestId) {
        this.adTestId = adTestId;
    }

    public void setAds(String ads) {
        this.ads = ads;
    }

    public void setBiddingFirst(boolean biddingFirst) {
        this.biddingFirst = biddingFirst;
    }

    public void setBiddingInfoList(List<BidInfo> biddingInfoList) {
        this.biddingInfoList = biddingInfoList;
    }

    public void setBiddingTimeOut(long biddingTimeOut) {
        this.biddingTimeOut = biddingTimeOut;
    }

    /**
     * Nothing clears isDebug, so from here on isValid returns true even for an empty or old
     * strategy.
     */
    public void setDebug() {
        isDebug = true;
    }

    public void setExperimentId(String experimentId) {
        this.experimentId = experimentId;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setImpCountDay(int impCount) {
        this.impCountDay = impCount;
    }

    public void setImpCountHour(int impCountHour) {
        this.impCountHour = impCountHour;
    }

    public void setImpCountSecond(int impCountSecond) {
        this.impCountSecond = impCountSecond;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setParallelTimeOut(long parallelTimeOut) {
        this.parallelTimeOut = parallelTimeOut;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public void setUndertake(List<AdCandidate> undertake) {
        this.undertake = undertake;
    }

    public void setWaterFallTimeOut(long waterFallTimeOut) {
        this.waterFallTimeOut = waterFallTimeOut;
    }

    public void setWaterfall(List<AdWaterfall> waterfall) {
        this.waterfall = waterfall;
    }

    @Override
    public String toString() {
        // Object's default, so the output shows no field values.
        return super.toString();
    }


}
