/*
 * Abstract base for banner ad adapters. It tags the ad type as "B" and counts the ad as ready
 * whenever the subclass returns a non-null banner view. Starting and stopping refresh is left to
 * subclasses.
 */
package org.syvato.mediation.mediation.bannerAd;

import android.view.View;

import org.syvato.mediation.mediation.basic.api.BaseAdapter;

/**
 * The abstract class BannerAdapter
 */
public abstract class BannerAdapter extends BaseAdapter {
    protected volatile CustomBannerEventListener mCustomBannerEventListener;

    @Override
    public String getAdType() {
        return "B";
    }

    public abstract View getBannerView();

    @Override
    public final boolean isAdReady() {
        // Readiness depends only on getBannerView, so a subclass that returns a view before it has
        // loaded makes the ad count as ready early.
        return getBannerView() != null;
    }

    public final void setAdEventListener(CustomBannerEventListener customBannerEventListener) {}

    public abstract void startRefresh();

    public abstract void stopRefresh();

    @Override
    public final void releaseLoadResource() {
        super.releaseLoadResource();
    }
}
