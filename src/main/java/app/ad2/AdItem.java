/*
 * Flat, mutable record describing one ad returned by a bid or load: token, network, bidder,
 * prices, creative, URLs, layer, expiry and cached-ad data. Every field is public, so callers can
 * use the setters or assign fields directly. Many fields have a setter but no getter (adTag,
 * isAvailable and the URL fields, for example), so code can read those only through the public
 * field. Only getAdMessage and getExpireTime do more than return a field.
 */
package app.ad2;

import android.text.TextUtils;

import app.cache2.CachedAd;

public class AdItem {
    public String adToken;
    /**
     * Written through setAvailable, which drops the "is" prefix; there is no getter, so readers
     * use the field itself.
     */
    public boolean isAvailable;
    /**
     * No setter exists for this field; it can be filled only by direct assignment, and
     * getAdMessage turns an unset value into an empty string.
     */
    public String adMessage;
    public String adNetwork;
    public String adBidder;
    public double bidPrice;
    public String currency;
    public double floorPrice;
    public String adCreative;
    public String adCampaignId;
    public String adSlotId;
    public String adFormat;
    public int adLayer;
    public String adTag;
    public String adSourceName;
    public int showCount;
    public String adSourceTag;
    public String adPayload;
    public int retryCount;
    public String adExt;
    /**
     * Zero means unset; getExpireTime substitutes a default in that case, so reading the field
     * directly and calling the getter can give different results.
     */
    public long expireTime;
    public CachedAd cacheAdInfo;
    public int loadTimeout;
    public int refreshInterval;
    public String adPlacement;
    public String adUnit;
    public String adImageUrl;
    public String adReportUrl;
    public String adImpression;
    public String adClickUrl;
    public String adAppId;
    public String adTitle;
    public String adDesc;
    public String adFrameUrl;
    public String adVideoUrl;
    public String adDeepLink;
    public String adCodeSnippet;
    public String adLandingUrl;
    /**
     * Prefix/suffix pair about the ad source, held as a mutable StringPair reference that is not
     * copied when set or returned.
     */
    public StringPair sourceInfo;
    public String adSize;
    public String adOrientation;

    public void setAdTag(String adTag){
        this.adTag = adTag;
    }

    public void setAdImpression(String adImpression){
        this.adImpression = adImpression;
    }

    public String getAdPayload(){
        return this.adPayload;
    }

    public void setAdSlotId(String adSlotId){
        this.adSlotId = adSlotId;
    }

    public String getAdBidder(){
        return this.adBidder;
    }

    public void setAdReportUrl(String adReportUrl){
        this.adReportUrl = adReportUrl;
    }

    public String getAdLandingUrl(){
        return this.adLandingUrl;
    }

    public void setAdFrameUrl(String adFrameUrl){
        this.adFrameUrl = adFrameUrl;
    }

    public StringPair getSourceInfo(){
        return this.sourceInfo;
    }

    public void setAdCreative(String adCreative){
        this.adCreative = adCreative;
    }

    public CachedAd getCacheAdInfo(){
        return this.cacheAdInfo;
    }

    public void setExpireTime(long expireTime){
        this.expireTime = expireTime;
    }

    public String getAdNetwork(){
        return this.adNetwork;
    }

    public void setShowCount(int showCount){
        this.showCount = showCount;
    }

    public String getAdMessage(){
        // TextUtils.isEmpty is true for both null and a zero-length string, so callers never get
        // null and can append the result without a check.
        return TextUtils.isEmpty(this.adMessage) ?  "":this.adMessage;
    }

    public void setLoadTimeout(int loadTimeout){
        this.loadTimeout = loadTimeout;
    }

    public long getExpireTime(){
        // The long literal makes the product long arithmetic, giving 3,000,000 when the field is
        // zero; any other value, negative ones included, is returned as stored.
        return this.expireTime == 0 ? 3000*1000L: this.expireTime;
    }

    public void setAdSize(String adSize){
        this.adSize = adSize;
    }

    public int getAdLayer(){
        return this.adLayer;
    }

    public void setAdOrientation(String adOrientation){
        this.adOrientation = adOrientation;
    }

    public String getCurrency(){
        return this.currency;
    }

    public void setAdClickUrl(String adClickUrl){
        this.adClickUrl = adClickUrl;
    }

    public double getBidPrice(){
        return this.bidPrice;
    }

    public void setRefreshInterval(int refreshInterval){
        this.refreshInterval = refreshInterval;
    }

    public String getAdToken(){
        return this.adToken;
    }

    public void setAdSourceTag(String adSourceTag){
        this.adSourceTag = adSourceTag;
    }

    public String getAdUnit(){
        return this.adUnit;
    }

    public void setAdFormat(String adFormat){
        this.adFormat = adFormat;
    }

    public void setAdTitle(String adTitle){
        this.adTitle = adTitle;
    }

    public void setAdLayer(int adLayer){
        this.adLayer = adLayer;
    }

    public void setAdPayload(String adPayload){
        this.adPayload = adPayload;
    }

    public void setAdCampaignId(String adCampaignId){
        this.adCampaignId = adCampaignId;
    }

    public void setAdCodeSnippet(String adCodeSnippet){
        this.adCodeSnippet = adCodeSnippet;
    }

    public void setCurrency(String currency){
        this.currency = currency;
    }

    public void setAdDeepLink(String adDeepLink){
        this.adDeepLink = adDeepLink;
    }

    public void setAvailable(boolean available){
        this.isAvailable = available;
    }

    public void setAdBidder(String adBidder){
        this.adBidder = adBidder;
    }

    public void setAdDesc(String adDesc){
        this.adDesc = adDesc;
    }

    public void setAdLandingUrl(String adLandingUrl){
        this.adLandingUrl = adLandingUrl;
    }

    public void setBidPrice(double bidPrice){
        this.bidPrice = bidPrice;
    }

    public String toString(){
        // Gives Object's default identity string, so logging an AdItem shows none of its fields.
        return super.toString();
    }

    public void setSourceInfo(StringPair sourceInfo){
        this.sourceInfo = sourceInfo;
    }

    public void setFloorPrice(double floorPrice){
        this.floorPrice = floorPrice;
    }

    public void setAdAppId(String adAppId){
        this.adAppId = adAppId;
    }

    public void setAdToken(String adToken){
        this.adToken = adToken;
    }

    public void setCacheAdInfo(CachedAd cacheAdInfo){
        this.cacheAdInfo = cacheAdInfo;
    }

    public void setAdUnit(String adUnit){
        this.adUnit = adUnit;
    }

    public void setAdImageUrl(String adImageUrl){
        this.adImageUrl = adImageUrl;
    }

    public void setAdSourceName(String adSourceName){
        this.adSourceName = adSourceName;
    }

    public void setAdPlacement(String adPlacement){
        this.adPlacement = adPlacement;
    }

    public void setAdVideoUrl(String adVideoUrl){
        this.adVideoUrl = adVideoUrl;
    }

    /**
     * The parameter is named network, but it is stored in adNetwork and read back through
     * getAdNetwork.
     */
    public void setAdNetwork(String network){
        this.adNetwork = network;
    }

    public void setRetryCount(int retryCount){
        this.retryCount= retryCount;
    }

    public void setAdExt(String adExt){
        this.adExt= adExt;
    }

    /** The bid's package name, bid id and impression id (pkgname, bidId, impid); nothing reads them yet. */
    public String pkgName;
    public String bidId;
    public String impId;

    public void setPkgName(String pkgName){
        this.pkgName = pkgName;
    }

    public void setBidId(String bidId){
        this.bidId = bidId;
    }

    public void setImpId(String impId){
        this.impId = impId;
    }
}
