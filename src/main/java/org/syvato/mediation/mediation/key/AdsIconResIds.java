/*
 * Holds a fixed integer resource id for an ad close icon in a class that cannot be instantiated.
 */
package org.syvato.mediation.mediation.key;

/**
 * Ad广告相关的Icon资源id;
 */
public final class AdsIconResIds {
    public static final int ads_icon_close = 2131230819;

    private AdsIconResIds() {

    }
}
