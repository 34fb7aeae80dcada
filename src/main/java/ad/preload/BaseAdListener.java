/*
 * Basic ad callbacks; onAdFailed is the one MediationAd calls on any listener without casting it
 * to MediationAdListener.
 */
package ad.preload;

public interface BaseAdListener {

    void onAdFailed();

    void onAdImpressed();

    void onAdClicked();
}
