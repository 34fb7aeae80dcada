package org.syvato.mediation.mediation.basic.api;

/**
 * The Interface AdLoadListener
 */
public interface AdLoadListener {

    /**
     * On ad loaded.
     *
     * @param baseAd the BaseAd object
     */
    void onAdLoaded(BaseAd baseAd);

    /**
     * On ad load error.
     *
     * @param errorCode  the code
     * @param errorMessage the message
     */
    void onAdLoadError(String errorCode, String errorMessage);

}
