/*
 * Callbacks reporting a shown ad's display, clicks, closing, reward, video progress and deeplink
 * outcome.
 */
package ads;

public interface AdEventListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onReward();

    void onAdVideoStart();

    void onAdVideoEnd();

    void onAdVideoError(AdError2 error2);

    void onDeeplinkCallback(boolean isSuccess);
}
