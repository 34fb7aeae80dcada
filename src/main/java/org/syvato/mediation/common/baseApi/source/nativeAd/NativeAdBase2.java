package org.syvato.mediation.common.baseApi.source.nativeAd;

import android.view.View;

import org.syvato.mediation.common.baseApi.source.BaseAd;

/**
 * Base of the source layer's native ads: the assets a network's ad fills in, and the events its
 * view raises, passed on to the one listener set by whoever shows the ad.
 */
public abstract class NativeAdBase2 extends BaseAd {

    protected volatile String mAdSourceType = "0";
    protected volatile NativeEventListener mNativeEventListener;
    private String title;
    private String descriptionText;
    private String callToActionText;
    private String iconImageUrl;
    private String mainImageUrl;
    private String adFrom;
    private double starRating;

    public NativeAdBase2(String placementId) {
        super(placementId);
    }

    public interface NativeEventListener {
        void onAdClicked(View view);

        void onAdDislikeButtonClick();

        void onAdImpressed();

        void onAdVideoEnd();

        void onAdVideoProgress(int progress);

        void onAdVideoStart();

        void onDeeplinkCallback(boolean success);
    }

    public abstract View getCustomAdContainer(NativeAdViewBinder binder);

    public boolean isInstallAd() {
        return false;
    }

    @Override
    public void destroy() {
        mNativeEventListener = null;
    }

    public float getMediaRatio() {
        return 0;
    }

    public void clear(View view) {
    }

    public final String getAdType() {
        return mAdSourceType;
    }

    public void setNativeEventListener(NativeEventListener listener) {
        mNativeEventListener = listener;
    }

    public final void notifyAdClicked() {
        if (mNativeEventListener != null) {
            mNativeEventListener.onAdClicked(null);
        }
    }

    public final void notifyAdImpression() {
        if (mNativeEventListener != null) {
            mNativeEventListener.onAdImpressed();
        }
    }

    public final void notifyAdDislikeClick() {
        if (mNativeEventListener != null) {
            mNativeEventListener.onAdDislikeButtonClick();
        }
    }

    public final void notifyAdVideoStart() {
        if (mNativeEventListener != null) {
            mNativeEventListener.onAdVideoStart();
        }
    }

    public final void notifyAdVideoEnd() {
        if (mNativeEventListener != null) {
            mNativeEventListener.onAdVideoEnd();
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
    }

    public String getCallToActionText() {
        return callToActionText;
    }

    public void setCallToActionText(String callToActionText) {
        this.callToActionText = callToActionText;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public void setIconImageUrl(String iconImageUrl) {
        this.iconImageUrl = iconImageUrl;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public void setMainImageUrl(String mainImageUrl) {
        this.mainImageUrl = mainImageUrl;
    }

    public String getAdFrom() {
        return adFrom;
    }

    public void setAdFrom(String adFrom) {
        this.adFrom = adFrom;
    }

    public double getStarRating() {
        return starRating;
    }

    public void setStarRating(double starRating) {
        this.starRating = starRating;
    }
}
