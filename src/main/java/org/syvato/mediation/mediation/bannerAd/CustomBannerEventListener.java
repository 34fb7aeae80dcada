package org.syvato.mediation.mediation.bannerAd;

/**
 * The interface CustomBannerEventListener
 */
public interface CustomBannerEventListener {
}
