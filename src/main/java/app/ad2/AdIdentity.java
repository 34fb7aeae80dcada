/*
 * Immutable-by-constructor holder of an ad id, source id and token; its fields are public, but
 * only adId has a getter.
 */
package app.ad2;

public final class AdIdentity{
    public String token;
    public String adId;
    public String sourceId;

    public AdIdentity(String adId, String sourceId, String token){
        this.adId = adId;
        this.sourceId = sourceId;
        this.token = token;
    }

    public String getAdId(){
        return this.adId;
    }
}
