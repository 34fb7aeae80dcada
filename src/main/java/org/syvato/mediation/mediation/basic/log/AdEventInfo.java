/*
 * Mutable record of one ad's lifecycle for logging: the mediation, network and placement
 * identifiers, the timestamps from request through close, and the bid revenue with its currency
 * and precision type. Callers fill it through setters as events happen and read it back through
 * getters. The timestamp fields are volatile longs that stay 0 until set, so a reader on another
 * thread sees the latest written value. Three getters derive a value instead of returning the
 * field: the impression id and mediation name are filled in on first read, and the show unit id
 * falls back to the ad unit id.
 */
package org.syvato.mediation.mediation.basic.log;

import android.text.TextUtils;
import org.syvato.mediation.mediation.basic.SdkContext;
import util.CommonSdkUtil;

public final class AdEventInfo {

    protected String mMediationName;

    protected String mMediationPlacementId;

    protected String mNetworkName;

    protected String mOriginPlacementId;

    protected String mRequestId;

    /**
     * A value of 0 means this step has not been recorded yet, and the same holds for every other
     * time field below.
     */
    protected volatile long mRequestTime = 0L;

    protected volatile long mResponseTime = 0L;

    /**
     * Kept apart from mRequestTime and mResponseTime and exposed only through the
     * getmRealRequestTime/setmRealRequestTime pair and its response counterpart.
     */
    protected volatile long mRealRequestTime = 0L;

    protected volatile long mRealResponseTime = 0L;

    protected String mAdType;

    protected volatile long mCallShowTime = 0L;

    protected volatile long mImpressionTime = 0L;

    protected volatile long mCloseTime = 0L;

    protected String mImpressionId;

    protected String mMediationVersion;

    protected String mNetworkPlacementId;

    protected String mDisableType;

    /**
     * Also serves as the fallback that getShowUnitId returns when showUnitId is null or empty.
     */
    protected  String adUnitId ;

    protected String showUnitId; //具体广告的出价广告位

    /**
     * Stays 0.0 until setRevenue is called, so an unset bid cannot be told apart from a zero bid.
     */
    protected double revenue ; //出价

    protected String currency;

    protected int precisionType;


    public String getAdType() {
        return mAdType;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public long getCallShowTime() {
        return mCallShowTime;
    }

    public long getCloseTime() {
        return mCloseTime;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDisableType() {
        return mDisableType;
    }

    /**
     * Generates an id through CommonSdkUtil when none is stored (null or empty) and keeps it in
     * the field, so repeated reads for the same event return the same id; storing an empty id
     * through setImpressionId makes the next read generate a fresh one.
     */
    public String getImpressionId() {
        if (TextUtils.isEmpty(mImpressionId)) {
            mImpressionId = CommonSdkUtil.createImpressionId();
        }

        return mImpressionId;
    }

    public long getImpressionTime() {
        return mImpressionTime;
    }

    /**
     * When no name was set, copies the SDK-wide name from SdkContext into the field, so later
     * reads skip the lookup; an explicit setMediationName still overrides it.
     */
    public String getMediationName() {
        if (TextUtils.isEmpty(mMediationName)) {
            mMediationName = SdkContext.getInstance().getMediationName();
        }

        return mMediationName;
    }

    public String getMediationPlacementId() {
        return mMediationPlacementId;
    }

    public String getMediationVersion() {
        return mMediationVersion;
    }

    public String getNetworkName() {
        return mNetworkName;
    }

    public String getNetworkPlacementId() {
        return mNetworkPlacementId;
    }

    public String getOriginPlacementId() {
        return mOriginPlacementId;
    }

    public int getPrecisionType() {
        return precisionType;
    }

    public String getRequestId() {
        return mRequestId;
    }

    public long getRequestTime() {
        return mRequestTime;
    }

    public long getResponseTime() {
        return mResponseTime;
    }

    public double getRevenue() {
        return revenue;
    }

    /**
     * Example: with adUnitId "A" and showUnitId unset or "" this returns "A"; after
     * setShowUnitId("B") it returns "B".
     */
    public String getShowUnitId() {
        return TextUtils.isEmpty(showUnitId) ? adUnitId : showUnitId;
    }

    public long getmRealRequestTime() {
        return mRealRequestTime;
    }

    public long getmRealResponseTime() {
        return mRealResponseTime;
    }

    public void setAdType(String adType) {
        mAdType = adType;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setCallShowTime(long callShowTime) {
        mCallShowTime = callShowTime;
    }

    public void setCloseTime(long closeTime) {
        mCloseTime = closeTime;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDisableType(String disableType) {
        mDisableType = disableType;
    }

    public void setImpressionId(String impressionId) {
        mImpressionId = impressionId;
    }

    public void setImpressionTime(long impressionTime) {
        mImpressionTime = impressionTime;
    }

    public void setMediationName(String mediationName) {
        mMediationName = mediationName;
    }

    public void setMediationPlacementId(String mediationPlacementId) {
        mMediationPlacementId = mediationPlacementId;
    }

    public void setMediationVersion(String mediationVersion) {
        mMediationVersion = mediationVersion;
    }

    public void setNetworkName(String networkName) {
        mNetworkName = networkName;
    }

    public void setNetworkPlacementId(String networkPlacementId) {
        mNetworkPlacementId = networkPlacementId;
    }

    public void setOriginPlacementId(String originPlacementId) {
        mOriginPlacementId = originPlacementId;
    }

    public void setPrecisionType(int precisionType) {
        this.precisionType = precisionType;
    }

    public void setRequestId(String requestId) {
        mRequestId = requestId;
    }

    public void setRequestTime(long requestTime) {
        mRequestTime = requestTime;
    }

    public void setResponseTime(long responseTime) {
        mResponseTime = responseTime;
    }

    public void setRevenue(double revenue) {
        this.revenue = revenue;
    }

    public void setShowUnitId(String showUnitId) {
        this.showUnitId = showUnitId;
    }

    public void setmRealRequestTime(long mRealRequestTime) {
        this.mRealRequestTime = mRealRequestTime;
    }

    public void setmRealResponseTime(long mRealResponseTime) {
        this.mRealResponseTime = mRealResponseTime;
    }
}
