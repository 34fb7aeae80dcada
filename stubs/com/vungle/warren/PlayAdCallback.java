// Stand-in for the Vungle SDK 6.x (not served here): just enough for the app's code to run.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface PlayAdCallback {
    void onAdEnd(String placementId, boolean wasSuccessfulView, boolean wasCallToActionClicked);

    void onAdEnd(String placementId);

    void onAdStart(String placementId);

    void onAdLeftApplication(String placementId);

    void onAdViewed(String placementId);

    void onAdClick(String placementId);

    void onAdRewarded(String placementId);

    void onError(String placementId, VungleException exception);

    void creativeId(String creativeId);
}
