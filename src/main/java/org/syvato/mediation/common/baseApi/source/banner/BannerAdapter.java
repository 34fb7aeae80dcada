package org.syvato.mediation.common.baseApi.source.banner;

import android.view.View;

import alnolix.StrategyFetcher;
import app.ads3.AdEventReporter;
import org.syvato.mediation.common.baseApi.source.BaseAdapter;

/**
 * Base of the network banner adapters: a loaded banner is its view; showing it is reported through
 * noticeShow, a view that is not there through noticeShowFail.
 */
public abstract class BannerAdapter extends BaseAdapter {
    protected volatile BannerEventListener mCustomBannerEventListener;

    @Override
    public String getAdType() {
        return "3";
    }

    /**
     * A banner is handed over as its view, so it is never shown through a ready check.
     */
    @Override
    public final boolean isAdReady() {
        return false;
    }

    public abstract View getBannerView();

    public abstract void startRefresh();

    public abstract void stopRefresh();

    public final void setBannerEventListener(BannerEventListener listener) {
        mCustomBannerEventListener = listener;
    }

    protected final void noticeShow() {
        StrategyFetcher.getInstance().reportWinPrice(bidPayload);
        getTrackerInfo().setAdStartTime(System.currentTimeMillis());
        AdEventReporter.getInstance().reportAdImpression(getTrackerInfo());
        if (mCustomBannerEventListener != null) {
            mCustomBannerEventListener.onBannerAdShow();
        }
    }

    protected final void noticeShowFail(String errorCode) {
        setResultCode(errorCode);
        AdEventReporter.getInstance().reportAdImpression(getTrackerInfo());
    }
}
