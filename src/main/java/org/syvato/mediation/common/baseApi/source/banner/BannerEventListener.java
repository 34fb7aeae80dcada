/*
 * Callbacks a banner ad source invokes for load, show, click, close and deeplink outcome events.
 */
package org.syvato.mediation.common.baseApi.source.banner;

/**
 * Banner AD event callback interface
 */

public interface BannerEventListener {

    void onDeeplinkCallback(boolean isSuccess);

    void onBannerAdLoaded();

    void onBannerAdClosed();

    void onBannerAdClick();

    void onBannerAdShow();

}
