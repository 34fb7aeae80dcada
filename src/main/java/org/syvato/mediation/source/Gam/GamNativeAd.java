/*
 * Loads one Ad Manager native ad, exposes its assets through NativeAdBase2, and binds them into an
 * SDK NativeAdView on request. loadAd builds the request from the mute flag and the media-ratio
 * code and registers this object as the native-ad receiver. onNativeAdLoaded copies the headline,
 * body, images, rating and video flag into the base fields and reports once to the
 * NativeAdListener2. getCustomAdContainer later calls createAdView, which wraps the caller's bound
 * layout in a NativeAdView, fills it via setUnifiedNativeAdData and attaches the ad. destroy tears
 * down the view and the ad and clears the context, which also makes a late load result destroy
 * itself.
 */
package org.syvato.mediation.source.Gam;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Objects;

import org.syvato.mediation.common.baseApi.source.nativeAd.NativeAdBase2;
import org.syvato.mediation.common.baseApi.source.nativeAd.NativeAdViewBinder;
import org.syvato.mediation.common.baseApi.source.nativeAd.NativeAdViews;

public final class GamNativeAd extends NativeAdBase2 implements NativeAd.OnNativeAdLoadedListener {
    private static final String TAG = "Ceres.GamNativeAd";
    int mediaRatio = 0;// 0 未指定，1 任意，2 横向，3 竖向，4 方形
    /**
     * Set only in onNativeAdLoaded and read by the getters and view building; null before a load
     * succeeds and after destroy.
     */
    volatile NativeAd mNativeAd;
    volatile GamMediaView mMediaView;
    volatile NativeAdView mNativeAdView;
    private boolean isMute = false;
    private Context mContext;
    /**
     * Cleared after the first success or failure, so later callbacks find it null and report
     * nothing.
     */
    private volatile NativeAdListener2 mCustomNativeListener;
    private final String mUnitId;

    /**
     * Maps the ratio name to the code in mediaRatio, so "media_ratio_portrait" gives 3; an empty
     * or unknown name leaves it at 0.
     */
    public GamNativeAd(Context context, String mediaRatio, String unitId, NativeAdListener2 customNativeListener) {
        this(context, unitId, customNativeListener);
        if (!TextUtils.isEmpty(mediaRatio)) {
            switch (mediaRatio) {
                case "media_ratio_square":
                    this.mediaRatio = 4;
                    break;
                case "media_ratio_portrait":
                    this.mediaRatio = 3;
                    break;
                case "media_ratio_landscape":
                    this.mediaRatio = 2;
                    break;
                case "media_ratio_any":
                    this.mediaRatio = 1;
                    break;
                default:
                    this.mediaRatio = 0;
                    break;
            }
        }
    }

    public GamNativeAd(Context context, String unitId, NativeAdListener2 listener) {
        super(unitId);
        // Keeps the application context rather than the one passed in; a null context throws here.
        this.mContext = context.getApplicationContext();
        this.mCustomNativeListener = listener;
        this.mUnitId = unitId;
    }

    @Override
    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
        // mContext is null only after destroy, so an ad that arrives after teardown is destroyed
        // at once and no listener is told.
        if (mContext == null) {
            nativeAd.destroy();
            return;
        }
        mNativeAd = nativeAd;
        mNativeAd.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(@NonNull AdValue adValue) {
            }
        });
        //可忽略空指针异常
        try {
            setTitle(mNativeAd.getHeadline());
            setDescriptionText(mNativeAd.getBody());
            if (mNativeAd.getIcon() != null && mNativeAd.getIcon().getUri() != null) {
                setIconImageUrl(mNativeAd.getIcon().getUri().toString());
            }
            // Only the first image is used, which matches setRequestMultipleImages(false) in
            // loadAd.
            if (mNativeAd.getImages().size() > 0 && mNativeAd.getImages().get(0).getUri() != null) {
                setMainImageUrl(Objects.requireNonNull(mNativeAd.getImages().get(0).getUri()).toString());
            }
            setCallToActionText(mNativeAd.getCallToAction());
            // A missing star rating is reported as 5.
            setStarRating(mNativeAd.getStarRating() == null ? 5d : mNativeAd.getStarRating());
            setAdFrom(mNativeAd.getAdvertiser());
            // mAdSourceType is "1" when the media has video and "2" otherwise; a null media
            // content throws here and the exception is swallowed below, leaving the type unset.
            if (Objects.requireNonNull(mNativeAd.getMediaContent()).getVideoController().hasVideoContent()) {
                mAdSourceType = "1";
            } else {
                mAdSourceType = "2";
            }
        } catch (Throwable ignored) {
        }

        // Success is reported even if copying assets threw part-way, so some base fields may be
        // left unset.
        if (mCustomNativeListener != null) {
            mCustomNativeListener.onSuccess(this);
        }
        mCustomNativeListener = null;
    }

    @Override
    public View getCustomAdContainer(NativeAdViewBinder viewBinder) {
        // Each call builds a new NativeAdView and destroys and replaces the stored one. The ad must
        // already be loaded, because createAdView reads mNativeAd.
        if (mNativeAdView != null) {
            mNativeAdView.destroy();
            mNativeAdView = null;
        }
        mNativeAdView = createAdView(viewBinder);
        // Marks the returned view as the parent container; createAdView has already set the same
        // tag on this same view.
        mNativeAdView.setTag("parentViewContainer");
        return mNativeAdView;
    }

    @Override
    public void destroy() {
        // The view is destroyed first, and the context is then cleared so a pending
        // onNativeAdLoaded discards its ad. The paid listener is removed before the ad itself is
        // destroyed.
        if (mNativeAdView != null) {
            mNativeAdView.destroy();
            mNativeAdView = null;
        }
        mMediaView = null;
        mCustomNativeListener = null;
        mContext = null;
        if (mNativeAd != null) {
            mNativeAd.setOnPaidEventListener(null);
            mNativeAd.destroy();
            mNativeAd = null;
        }
    }

    public View getAdChoiceView() {
        if (mNativeAdView != null) {
            // Non-null only after getCustomAdContainer has built a view.
            return mNativeAdView.getAdChoicesView();
        }
        return null;
    }

    @Override
    public float getMediaRatio() {
        if (mNativeAd != null && mNativeAd.getMediaContent() != null) {
            // Returns the network's media aspect ratio, or 0 when there is no ad or media;
            // GamMediaView.setMediaRatio turns that 0 into 16/9.
            return mNativeAd.getMediaContent().getAspectRatio();
        }
        return 0;
    }

    @Override
    public boolean isInstallAd() {
        // An ad counts as an app install when it names a store.
        return mNativeAd != null && !TextUtils.isEmpty(mNativeAd.getStore());
    }

    public void loadAd(Context context) {
        // Mute and ratio are read at this point, so setMute must be called before loadAd to take
        // effect.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(isMute).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .setMediaAspectRatio(mediaRatio)
                .setRequestMultipleImages(false)
                .build();

        // forNativeAd(this) routes the loaded ad to onNativeAdLoaded, while clicks and impressions
        // from the ad listener go to the base notify methods.
        AdLoader adLoader = new AdLoader.Builder(context, mUnitId).forNativeAd(this).withAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                notifyAdClicked();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                if (mCustomNativeListener != null) {
                    mCustomNativeListener.onFail(adError.getCode(), adError.getMessage());
                }
                mCustomNativeListener = null;
            }

            @Override
            public void onAdImpression() {
                notifyAdImpression();
            }
        }).withNativeAdOptions(adOptions).build();

        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }

    private void setUnifiedNativeAdData(@NonNull NativeAdViews nativeAdViews, NativeAdView adViewBridge) {
        // The media container is emptied and a new GamMediaView is sized from the ad's aspect
        // ratio; the image view is registered with the SDK alongside it.
        if (nativeAdViews.mediaContainer != null) {
            nativeAdViews.mediaContainer.removeAllViews();
            GamMediaView mediaView = new GamMediaView(mContext);
            mediaView.setMediaRatio(getMediaRatio());
            nativeAdViews.setImageInto(mediaView, getMainImageUrl());
            adViewBridge.setImageView(nativeAdViews.imageView);
            adViewBridge.setMediaView(mediaView);
        }
        if (nativeAdViews.adChoicesContainer != null || nativeAdViews.iconView != null) {
            // When there is no icon URL but the icon has a drawable, the drawable is used;
            // otherwise the URL is passed on, even if it is empty.
            if (TextUtils.isEmpty(getIconImageUrl()) && mNativeAd.getIcon() != null && mNativeAd.getIcon().getDrawable() != null) {
                nativeAdViews.setMediaDrawable(mNativeAd.getIcon().getDrawable());
            } else {
                nativeAdViews.setImageUrl(getIconImageUrl());
            }
        }
        // Text views are written only when the value is non-empty, so otherwise the layout's own
        // text stays.
        if (nativeAdViews.titleView != null && !TextUtils.isEmpty(getTitle())) {
            nativeAdViews.titleView.setText(getTitle());
        }
        if (nativeAdViews.textView != null && !TextUtils.isEmpty(getDescriptionText())) {
            nativeAdViews.textView.setText(getDescriptionText());
        }
        if (nativeAdViews.ratingView != null && !TextUtils.isEmpty(getCallToActionText())) {
            // ratingView carries the call-to-action text and is registered as the call-to-action
            // view below.
            nativeAdViews.ratingView.setText(getCallToActionText());
        }
        if (nativeAdViews.advertiserView != null && !TextUtils.isEmpty(getAdFrom())) {
            nativeAdViews.advertiserView.setText(getAdFrom());
        }
        if (nativeAdViews.containerView != null && adViewBridge.getAdChoicesView() != null) {
            nativeAdViews.containerView.addView(adViewBridge.getAdChoicesView());
        }
        // Registering the asset views on the NativeAdView lets the SDK attribute clicks on them;
        // adChoicesContainer is registered as the icon view.
        adViewBridge.setHeadlineView(nativeAdViews.titleView);
        adViewBridge.setBodyView(nativeAdViews.textView);
        adViewBridge.setCallToActionView(nativeAdViews.ratingView);
        adViewBridge.setAdvertiserView(nativeAdViews.advertiserView);
        adViewBridge.setIconView(nativeAdViews.adChoicesContainer);
    }

    private NativeAdView createAdView(NativeAdViewBinder nativeAdViewBinder) {
        NativeAdView adView = new NativeAdView(mContext);

        // Requires loaded media content; if it is null, requireNonNull throws out of
        // getCustomAdContainer. Video callbacks are set only for video ads, and only start and end
        // are forwarded.
        if (Objects.requireNonNull(mNativeAd.getMediaContent()).getVideoController().hasVideoContent()) {
            mNativeAd.getMediaContent().getVideoController().setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                    notifyAdVideoEnd();
                }

                @Override
                public void onVideoMute(boolean isMute) {
                }

                @Override
                public void onVideoStart() {
                    notifyAdVideoStart();
                }

                @Override
                public void onVideoPlay() {
                }

                @Override
                public void onVideoPause() {
                }
            });
        }

        nativeAdViewBinder.mediaView.setTag("actualView");
        NativeAdViews nativeAdViews = null;
        try {
            // If binding fails with a ClassCastException, an empty NativeAdView with no ad
            // attached is returned.
            nativeAdViews = NativeAdViews.bind(nativeAdViewBinder.mediaView, nativeAdViewBinder);
        } catch (ClassCastException e) {
            return adView;
        }
        //如果已经添加到父view,从父view移除
        ViewGroup parentView = ((ViewGroup) nativeAdViews.rootView.getParent());
        if (parentView != null) {
            parentView.removeView(nativeAdViews.rootView);
        }
        adView.addView(nativeAdViews.rootView);
        setUnifiedNativeAdData(nativeAdViews, adView);
        // setNativeAd is called only after all asset views are registered on adView.
        adView.setNativeAd(mNativeAd);
        // 标记一下父容器
        ((ViewGroup) nativeAdViews.rootView.getParent()).setTag("parentViewContainer");
        return adView;
    }

    public void setMute(boolean mute) {
        isMute = mute;
    }

    /**
     * Receives the single outcome of one loadAd call: either the loaded ad, or the SDK error code
     * and message.
     */
    public interface NativeAdListener2 {
        void onSuccess(NativeAdBase2 ad);

        void onFail(int errorCode, String errorMsg);
    }

}
