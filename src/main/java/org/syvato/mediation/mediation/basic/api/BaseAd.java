/*
 * Abstract ad object that holds an AdEventInfo tracker through its get and set methods and frees
 * its resources in destroy. The nested listener receives click, impression, deep-link, video and
 * dislike events from the ad.
 */
package org.syvato.mediation.mediation.basic.api;

import android.view.View;

import org.syvato.mediation.mediation.basic.log.AdEventInfo;

/**
 * The abstract class BaseAd
 */
public abstract class BaseAd {

    /**
     * The Interface AdInteractionListener.
     */
    public interface AdInteractionListener {

        void onAdClicked(View view);

        void onAdImpressed();

        void onDeeplinkCallback(boolean success);

        void onImpressedFail(AdError2 adError2);

        void onAdVideoStart();

        void onAdVideoEnd();

        void onAdVideoProgress(int i);

        void onAdDislikeButtonClick();
    }

    public abstract void destroy();

    public abstract AdEventInfo getTrackerInfo();

    public abstract void setTrackerInfo(AdEventInfo adEventInfo);

}
