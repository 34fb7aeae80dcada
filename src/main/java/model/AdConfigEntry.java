/*
 * Plain holder for one ad network's credentials and identifiers, with public fields and matching
 * getters.
 */
package model;

public class AdConfigEntry {

    public String networkName;

    public String appKey;

    public String adUnitId;

    public String userId;

    public String appSecret;

    /**
     * Only the app key and secret are set here; network name, ad unit id and user id stay null
     * until assigned through their public fields.
     */
    public AdConfigEntry(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getUserId() {
        return userId;
    }

}
