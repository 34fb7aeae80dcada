/*
 * Reports how a load ended: success, or failure carrying an AdError2.
 */
package ads;

public interface AdLoadListener {
    void onAdLoaded();

    void onAdLoadFail(AdError2 adError);
}
