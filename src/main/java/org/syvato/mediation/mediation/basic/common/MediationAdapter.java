/*
 * Contract for a per-format ad object that the app drives: it attaches load and event listeners,
 * loads with or without a request, shows into an Activity and exposes its ad type and tracking
 * info.
 */
package org.syvato.mediation.mediation.basic.common;

import android.app.Activity;

import org.syvato.mediation.mediation.basic.log.AdEventInfo;

public interface MediationAdapter {

    void load();

    void load(AdRequest2 adRequest2);

    void show(Activity activity);

    String getAdType();

    AdEventInfo getTrackInfo();

    void setShowUnitId(String showUnitId);

    void setEventListener(AdEventListener adEventListener);

    void setLoadListener(AdLoadListener adLoadListener);
}
