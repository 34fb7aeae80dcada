/*
 * Wraps one SDK NativeAd from com.facebook.ads behind the mediation layer's NativeAdBase2. loadAd
 * creates the SDK ad, attaches an optional bid string taken from the AdItem, and reports the first
 * load outcome to the CustomNativeListener, clearing it afterwards so one load yields at most one
 * onSuccess or onFail. Later clicks and impressions go to the inherited mNativeEventListener.
 * After a successful load, getCustomAdContainer builds a NativeAdLayout once, moves the binder's
 * root view into it, fills its views from the ad and posts the SDK's view registration; destroy
 * releases the MediaView and the SDK ad.
 */
package org.syvato.mediation.source.Meta;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

import org.syvato.mediation.common.baseApi.source.nativeAd.NativeAdBase2;
import org.syvato.mediation.common.baseApi.source.nativeAd.NativeAdBase2.NativeEventListener;
import org.syvato.mediation.common.baseApi.source.nativeAd.NativeAdViewBinder;
import org.syvato.mediation.common.baseApi.source.nativeAd.NativeAdViews;

import core.AppContextProvider;
import app.ad2.AdItem;

public class FacebookNativeAd extends NativeAdBase2 {
    private static final String TAG = "Ceres.FacebookNativeAd";
    private final Context mContext;
    private final String mUnitId;
    private final AdItem bidPayload;
    /**
     * Volatile because SDK callbacks and the view-building path read the instance that loadAd
     * assigns, possibly from other threads.
     */
    private volatile NativeAd mNativeAd;
    private MediaView mNativeMediaView;
    private boolean isMute = false;

    /**
     * Set to null right after the first reported outcome, so a second error or load callback finds
     * it null and reports nothing.
     */
    private volatile CustomNativeListener mCustomNativeListener;

    /**
     * Built by the first getCustomAdContainer call and reused by every later call.
     */
    private volatile NativeAdLayout mNativeAdLayout;

    public interface CustomNativeListener {
        void onSuccess(NativeAdBase2 nativeAd);
        void onFail(int code, String msg);
    }

    public FacebookNativeAd(Context context, String unitId,
                            AdItem bid, CustomNativeListener customNativeListener) {
        super(unitId);
        this.mContext = context;
        this.mUnitId = unitId;
        this.bidPayload = bid;
        this.mCustomNativeListener = customNativeListener;
    }

    /**
     * Each call creates a new SDK ad and overwrites mNativeAd; the listener below is bound to that
     * load.
     */
    public void loadAd(Context context) {
        mNativeAd = new NativeAd(context, mUnitId);
        NativeAdListener nativeAdListener2 = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                NativeEventListener adsEvent = mNativeEventListener;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // 广告加载失败
                if (mCustomNativeListener != null) {
                    mCustomNativeListener.onFail(adError.getErrorCode(), adError.getErrorMessage());
                    mCustomNativeListener = null;
                }

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // 广告加载完毕
                if (mNativeAd == null || mNativeAd != ad) {
                    return;
                }
                // Clears any earlier view registration on this ad before the caller builds views,
                // since setNativeAdData registers views again.
                mNativeAd.unregisterView();
                // An ad that is not loaded or is invalidated is reported through onFail.
                if (!mNativeAd.isAdLoaded() || mNativeAd.isAdInvalidated()) {
                    if (mCustomNativeListener != null) {
                        mCustomNativeListener.onFail(AdError.INTERNAL_ERROR.getErrorCode(),
                                AdError.INTERNAL_ERROR.getErrorMessage());
                        mCustomNativeListener = null;
                    }
                    return;
                }

                // Hands back this wrapper rather than the SDK ad, so the caller reaches the ad
                // only through NativeAdBase2.
                if (mCustomNativeListener != null) {
                    mCustomNativeListener.onSuccess(FacebookNativeAd.this);
                    mCustomNativeListener = null;
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // 广告点击事件
                NativeEventListener adsEvent = mNativeEventListener;
                if (adsEvent != null) {
                    // Passes null because this SDK callback supplies only the Ad, not the view
                    // that was clicked.
                    adsEvent.onAdClicked(null);
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // 广告展示
                NativeEventListener adsEvent = mNativeEventListener;
                if (adsEvent != null) {
                    adsEvent.onAdImpressed();
                }
            }
        };
        NativeAdBase.NativeAdLoadConfigBuilder loadAdConfig = mNativeAd.buildLoadAdConfig()
                .withAdListener(nativeAdListener2);

        // With no AdItem, withBid receives null instead of a bid string.
        NativeAdBase.NativeLoadAdConfig nativeLoadAdConfig = loadAdConfig
                .withBid(bidPayload == null ? null : bidPayload.getAdBidder())
                .build();
        mNativeAd.loadAd(nativeLoadAdConfig);
    }

    @Override
    public float getMediaRatio() {
        return super.getMediaRatio();
    }

    /**
     * Calls the base destroy first, then releases the MediaView and unregisters and destroys the
     * SDK ad; mNativeAdLayout is left as built.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (mNativeMediaView != null) {
            mNativeMediaView.destroy();
        }
        if (mNativeAd != null) {
            mNativeAd.unregisterView();
            mNativeAd.destroy();
        }
    }

    @Override
    public boolean isInstallAd() {
        // False before loadAd has run, while the load is pending, and once the SDK reports the ad
        // invalidated.
        return mNativeAd != null && mNativeAd.isAdLoaded() && !mNativeAd.isAdInvalidated();
    }

    @Override
    public View getCustomAdContainer(NativeAdViewBinder binder) {
        // Only the first binder is used; later calls return the cached layout even when passed a
        // different binder.
        if (mNativeAdLayout == null) {
            mNativeAdLayout = createNativeAdLayout(binder);
            mNativeAdLayout.setTag("parentViewContainer");
        }
        return mNativeAdLayout;
    }


    private NativeAdLayout createNativeAdLayout(NativeAdViewBinder binder) {
        NativeAdLayout nativeAdLayout = new NativeAdLayout(mContext);
        binder.mediaView.setTag("actualView");
        NativeAdViews nativeAdViews = null;
        // If bind throws ClassCastException, nativeAdViews stays null and the layout is returned
        // empty, with no ad data and no view registration.
        try {
            nativeAdViews = NativeAdViews.bind(binder.mediaView, binder);
        } catch (ClassCastException ex) {
        }
        if (nativeAdViews != null) {
            ViewParent existingParent = nativeAdViews.rootView.getParent();

            // An Android view may have only one parent, so the root view is detached from any
            // current parent before being added to the layout; addView would otherwise throw
            // IllegalStateException.
            if (existingParent != null) {
                ViewGroup parent = (ViewGroup) existingParent;

                parent.removeView(nativeAdViews.rootView);
                parent.setTag("parentViewContainer");
            }
            nativeAdLayout.addView(nativeAdViews.rootView);
            // Reads mNativeAd, so the container should be requested only after onSuccess; the
            // layout is passed so AdOptionsView and registration can use it.
            setNativeAdData(nativeAdViews, mNativeAd, nativeAdLayout);
        }


        return nativeAdLayout;
    }

    private void setNativeAdData(NativeAdViews nativeAdView,
                                 NativeAd nativeAd, NativeAdLayout nativeAdExtendedViewsContainer) {
        final List<View> clickableViews = new ArrayList<>();


        // 广告Icon
        if (nativeAdView.adChoicesContainer != null || nativeAdView.iconView != null) {
            if (!TextUtils.isEmpty(getIconImageUrl())) {
                nativeAdView.setImageUrl(getIconImageUrl());
            } else {
                if (mNativeAd.getAdIcon() == null || mNativeAd.getAdIcon().getUrl() == null) {
                    nativeAdView.setImageUrl(getIconImageUrl());
                } else {
                    nativeAdView.setImageUrl(mNativeAd.getAdIcon().getUrl());
                }

            }
        }

        final TextView advertiserView = nativeAdView.advertiserView;
        if(advertiserView != null){
            advertiserView.setText(nativeAd.getAdvertiserName());
        }

        final TextView titleView = nativeAdView.titleView;
        if(titleView != null){
            titleView.setText(nativeAd.getSponsoredTranslation());
        }

        // AdOptionsView for the "AdChoices" icon.
        if (nativeAdView.containerView != null) {
            // The options view is added only when the SDK supplies an AdChoices icon; the
            // container is emptied first so a repeated build leaves a single copy at index 0.
            if (mNativeAd.getAdChoicesIcon() != null) {
                final AdOptionsView adOptionsView = new AdOptionsView(
                        mContext, mNativeAd, nativeAdExtendedViewsContainer);
                nativeAdView.containerView.removeAllViews();
                nativeAdView.containerView.addView(adOptionsView, 0);
            }
        }

        // MediaView
        MediaView nativeAdMedia = new MediaView(mContext);
        // Kept so destroy can release it; a MediaView is created even without a mediaContainer
        // because registerViewForInteraction below needs one.
        mNativeMediaView = nativeAdMedia;
        if(nativeAdView.mediaContainer != null){
            nativeAdView.mediaContainer.removeAllViews();

            nativeAdView.setImageInto(nativeAdMedia, null);
        }

        // 描述类信息
        final TextView bodyView = nativeAdView.bodyView;
        if(bodyView != null){
            // bodyView receives the social-context string and textView the ad body text; each view
            // is optional and skipped when null.
            bodyView.setText(nativeAd.getAdSocialContext());
        }

        final TextView textView = nativeAdView.textView;
        if(textView != null){
            textView.setText(nativeAd.getAdBodyText());
        }

        // 点击按钮
        final View ratingView = nativeAdView.ratingView;
        if (ratingView != null) {
            // ratingView serves as the call-to-action button; INVISIBLE keeps its space in the
            // layout, and it is added to clickableViews whether shown or not.
            ratingView.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdView.ratingView.setText(nativeAd.getAdCallToAction());
            clickableViews.add(nativeAdView.ratingView);
        }


        // Register the CTA button to listen for clicks.
        AppContextProvider.getInstance().post(() -> {
            // With nothing collected, the overload without a list is used; otherwise
            // clickableViews is passed as the set of views that take clicks.
            if (clickableViews.isEmpty()) {
                nativeAd.registerViewForInteraction(nativeAdExtendedViewsContainer, nativeAdMedia, nativeAdView
                .iconView);
            } else {
                nativeAd.registerViewForInteraction(
                        nativeAdExtendedViewsContainer,
                        nativeAdMedia,
                        nativeAdView.iconView, clickableViews);
            }
        });

    }

    public void setMute(boolean isMute) {
        this.isMute = isMute;
    }
}
