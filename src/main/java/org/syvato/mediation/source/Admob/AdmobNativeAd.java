/*
 * Wraps one native ad from the Google Mobile Ads SDK in the mediation layer's NativeAdBase2 model.
 * loadAd builds video and native options from the mute flag and the requested aspect ratio, and
 * registers this object as the loaded listener. onNativeAdLoaded copies the headline, body, icon,
 * image, call to action, rating and advertiser into the base fields, then reports through the
 * callback, which is cleared after its first success or failure report. getCustomAdContainer later
 * wraps the caller's layout in a NativeAdView through createAdView and setUnifiedNativeAdData.
 * destroy releases the view, callback, context and ad, and a load that completes after destroy is
 * discarded.
 */
package org.syvato.mediation.source.Admob;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.List;
import java.util.Objects;

import org.syvato.mediation.common.baseApi.source.nativeAd.NativeAdBase2;
import org.syvato.mediation.common.baseApi.source.nativeAd.NativeAdViewBinder;
import org.syvato.mediation.common.baseApi.source.nativeAd.NativeAdViews;

/**
 * One object serves as both the ad model handed to the mediation layer and the listener passed to
 * AdLoader.forNativeAd, so the loaded ad lands directly in its own fields.
 */
public final class AdmobNativeAd extends NativeAdBase2 implements NativeAd.OnNativeAdLoadedListener{
    private static final String TAG = "Ceres.AdmobNativeAdapter";
    /**
     * onSuccess receives this same instance, and onFail receives the SDK error code and message.
     */
    public interface NativeAdCallback {

        void onSuccess(NativeAdBase2 nativeAdTemp);

        void onFail(int code, String msg);
    }

    /**
     * Set by the constructor and cleared after the first success or failure report and in destroy,
     * so each load reports at most once.
     */
    volatile NativeAdCallback mCustomNativeListener;
    /**
     * Null until onNativeAdLoaded runs and null again after destroy; readers check it before use.
     */
    public volatile NativeAd mNativeAd;
    volatile NativeAdView mNativeAdView;
    /**
     * Holds the application context of whatever Context was passed in; destroy sets it to null,
     * which onNativeAdLoaded treats as the signal to discard a late result.
     */
    Context mContext;
    /**
     * getView treats this view as a leaf and does not walk into its children.
     */
    volatile RatioMediaView mMediaView;
    /**
     * Aspect ratio preference sent with the load request; it stays UNKNOWN unless the
     * four-argument constructor receives a recognized name.
     */
    int mediaRatio = NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_UNKNOWN;
    /**
     * Read only when loadAd builds VideoOptions, so setMute must be called before loadAd to take
     * effect.
     */
    private boolean isMute = false;

    /**
     * Must run after onNativeAdLoaded: with mNativeAd null, or no media content, this throws
     * before any view is built.
     */
    private NativeAdView createAdView(NativeAdViewBinder viewBinder) {
        NativeAdView nativeAdTemp = new NativeAdView(mContext);
        VideoController vc = Objects.requireNonNull(mNativeAd.getMediaContent()).getVideoController();
        // Video start and end are forwarded to the base notifications only when the media actually
        // has video; the other lifecycle events just call the defaults.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                    notifyAdVideoEnd();
                }
                @Override
                public void onVideoMute(boolean isMuted) {
                    super.onVideoMute(isMuted);
                }
                @Override
                public void onVideoPause() {
                    super.onVideoPause();
                }
                @Override
                public void onVideoPlay() {
                    super.onVideoPlay();
                }
                @Override
                public void onVideoStart() {
                    super.onVideoStart();
                    notifyAdVideoStart();
                }
            });
        }
        viewBinder.mediaView.setTag("actualView");
        NativeAdViews views = null;
        // If binding fails with a ClassCastException, an empty NativeAdView with no ad attached is
        // returned.
        try {
            views = NativeAdViews.bind(viewBinder.mediaView, viewBinder);
        } catch (ClassCastException exception) {
            return nativeAdTemp;
        }
        // A view can have only one parent, so the root is detached from any earlier container
        // before addView, which would otherwise throw.
        ViewGroup parent = (ViewGroup)views.rootView.getParent();
        if(null != parent) {
            parent.removeView(views.rootView);
        }
        nativeAdTemp.addView(views.rootView);
        setUnifiedNativeAdData(views, nativeAdTemp);
        // The ad is attached only after setUnifiedNativeAdData has assigned every asset view.
        nativeAdTemp.setNativeAd(mNativeAd);
        ((ViewGroup)views.rootView.getParent()).setTag("parentViewContainer");
        return nativeAdTemp;
    }

    /**
     * Walks the tree depth-first, collecting every ImageView leaf into the list. A Button or
     * TextView whose text exactly equals the ad's headline, body or call to action is registered
     * as that asset on mNativeAdView. Registration happens only when both the ad and the view
     * exist.
     */
    private void getView(List<View> view, View parentView){
        if(parentView instanceof ViewGroup && parentView != mMediaView){
            for(int i = 0;i < ((ViewGroup) parentView).getChildCount();i++){
                View view1 = ((ViewGroup) parentView).getChildAt(i);
                getView(view,view1);
            }
        }else{
            if(parentView instanceof ImageView){
                view.add(parentView);
            }else{
                String viewText = "";
                if(parentView instanceof Button){
                    viewText = ((Button) parentView).getText().toString();
                }else if(parentView instanceof TextView){
                    viewText = ((TextView) parentView).getText().toString();
                }
                if(null != mNativeAd && null != mNativeAdView) {
                    if (viewText.equals(mNativeAd.getHeadline())) {
                        mNativeAdView.setHeadlineView(parentView);
                    }
                    if (viewText.equals(mNativeAd.getBody())) {
                        mNativeAdView.setBodyView(parentView);
                    }
                    if (viewText.equals(mNativeAd.getCallToAction())) {
                        mNativeAdView.setCallToActionView(parentView);
                    }
                }
            }
        }
    }

    /**
     * Fills the bound views in a fixed order: media, then icon, then text assets and the AdChoices
     * view, and finally registers the views on adView.
     */
    private void setUnifiedNativeAdData(@NonNull NativeAdViews binder, NativeAdView adView) {
        if (null != binder.mediaContainer) {
            // The container is emptied and a fresh RatioMediaView is built on each call. For video
            // the binder gets no image URL; otherwise it gets the main image URL with FIT_CENTER
            // scaling, and binder.imageView is registered as the image asset.
            binder.mediaContainer.removeAllViews();
            RatioMediaView mediaView = new RatioMediaView(mContext);
            // getMediaRatio gives the loaded content's aspect ratio, or 0 when there is no
            // content.
            mediaView.setMediaRatio(getMediaRatio());
            if ("1" == getAdType()) {//video
                binder.setImageInto(mediaView, null);
            } else {
                mediaView.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
                binder.setImageInto(mediaView, getMainImageUrl());
                adView.setImageView(binder.imageView);
            }
            adView.setMediaView(mediaView);
            // getMediaView returns the view set on the line above, so the SDK media content goes
            // into the new RatioMediaView.
            adView.getMediaView().setMediaContent(mNativeAd.getMediaContent());
        }

        // The SDK drawable is used only when no icon URL was recorded at load time; otherwise the
        // recorded URL is used. For example, an icon with a drawable but a null URI takes the
        // drawable path.
        if (null != binder.adChoicesContainer || null != binder.iconView) {
            if (TextUtils.isEmpty(getIconImageUrl())
                    && mNativeAd.getIcon() != null
                    && mNativeAd.getIcon().getDrawable() != null) {
                binder.setMediaDrawable(mNativeAd.getIcon().getDrawable());
            } else {
                binder.setImageUrl(getIconImageUrl());
            }
        }
        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (null != binder.titleView && !TextUtils.isEmpty(getTitle())) {
            binder.titleView.setText(getTitle());
        }

        if (null != binder.textView && !TextUtils.isEmpty(getDescriptionText())) {
            binder.textView.setText(getDescriptionText());
        }

        // ratingView receives the call-to-action text and is registered below as the
        // call-to-action view.
        if (null != binder.ratingView && !TextUtils.isEmpty(getCallToActionText())) {
            binder.ratingView.setText(getCallToActionText());
        }

        if (null != binder.advertiserView && !TextUtils.isEmpty(getAdFrom())) {
            binder.advertiserView.setText(getAdFrom());
        }

        // The AdChoices view is moved into containerView only when adView already supplies one.
        if(null != binder.containerView && null != adView.getAdChoicesView()){
            binder.containerView.addView(adView.getAdChoicesView());
        }

        // Registration runs even when a bound view is null, so a missing view is passed through as
        // null.
        adView.setHeadlineView(binder.titleView);
        adView.setBodyView(binder.textView);
        adView.setCallToActionView(binder.ratingView);
        adView.setAdvertiserView(binder.advertiserView);
        // adChoicesContainer is the view registered as the icon asset.
        adView.setIconView(binder.adChoicesContainer);
    }

    public AdmobNativeAd(Context mContext, String adUnitId, NativeAdCallback callback) {
        super(adUnitId);
        this.mContext = mContext.getApplicationContext();
        this.mCustomNativeListener = callback;
    }

    /**
     * Maps a ratio name to the SDK constant: for example, "media_ratio_square" becomes SQUARE. A
     * null or empty name keeps the UNKNOWN default, and an unrecognized name also yields UNKNOWN.
     */
    public AdmobNativeAd(Context mContext, String mediaRatioName, String adUnitId, NativeAdCallback callback) {
        this(mContext, adUnitId, callback);
        if(!TextUtils.isEmpty(mediaRatioName)){
            switch (mediaRatioName){
                case "media_ratio_any":
                    mediaRatio = NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY;
                    break;
                case "media_ratio_portrait":
                    mediaRatio = NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_PORTRAIT;
                    break;
                case "media_ratio_landscape":
                    mediaRatio = NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE;
                    break;
                case "media_ratio_square":
                    mediaRatio = NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_SQUARE;
                    break;
                default:
                    mediaRatio = NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_UNKNOWN;
                    break;
            }
        }
    }

    @Override
    public void destroy() {
        if (null != mNativeAdView) {
            mNativeAdView.destroy();
            mNativeAdView = null;
        }
        mMediaView = null;

        mCustomNativeListener = null;
        mContext = null;

        if (null != mNativeAd) {
            mNativeAd.setOnPaidEventListener(null);
            mNativeAd.destroy();
            mNativeAd = null;
        }
    }

    /**
     * Returns null until getCustomAdContainer has built a view, and again after destroy.
     */
    public View getAdChoiceView() {
        if(null != mNativeAdView) {
            return mNativeAdView.getAdChoicesView();
        }
        return null;
    }

    @Override
    public View getCustomAdContainer(NativeAdViewBinder customViewBinder) {
        if (null != mNativeAdView) {
            mNativeAdView.destroy();
        }
        mNativeAdView = createAdView(customViewBinder);
        mNativeAdView.setTag("parentViewContainer");
        return mNativeAdView;
    }

    @Override
    public float getMediaRatio() {
        if(null == mNativeAd || null == mNativeAd.getMediaContent()){
            return 0;
        }
        return mNativeAd.getMediaContent().getAspectRatio();
    }

    @Override
    public boolean isInstallAd() {
        return null != mNativeAd && !TextUtils.isEmpty(mNativeAd.getStore());
    }

    public void setMute(boolean mute){
        this.isMute = mute;
    }

    /**
     * The placement id comes from the base class's mPlacementId. Only the application context of
     * the argument is used, and at most one image is requested. The AdListener forwards clicks and
     * impressions to the base notifications.
     */
    public void loadAd(Context mContext) {

        VideoOptions videoOptions = new VideoOptions
                .Builder()
                .setStartMuted(isMute)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions
                .Builder()
                .setVideoOptions(videoOptions)
                .setMediaAspectRatio(mediaRatio)
                .setRequestMultipleImages(false)
                .build();
        AdLoader.Builder builder = new AdLoader.Builder(mContext.getApplicationContext(), mPlacementId);
        builder.forNativeAd(this).withAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                notifyAdClicked();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                if (null != mCustomNativeListener) {
                    mCustomNativeListener.onFail(loadAdError.getCode(), loadAdError.getMessage());
                }
                // Clearing the callback after failure means any later success for this object is
                // not reported.
                mCustomNativeListener = null;
            }

            @Override
            public void onAdImpression() {
                notifyAdImpression();
            }
        }).withNativeAdOptions(adOptions).build().loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
        // A null context means destroy already ran, so the new ad is released instead of kept.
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
        // Any throw while copying assets is ignored, and success is still reported with whatever
        // fields were set before the throw.
        try {
            setTitle(mNativeAd.getHeadline());

            setDescriptionText(mNativeAd.getBody());

            if (null != mNativeAd.getIcon() && null != mNativeAd.getIcon().getUri()) {
                setIconImageUrl(mNativeAd.getIcon().getUri().toString());
            }

            // Only the first image is used, and only when it has a URI.
            if (mNativeAd.getImages().size() > 0 && mNativeAd.getImages().get(0).getUri() != null) {
                setMainImageUrl(Objects.requireNonNull(mNativeAd.getImages().get(0).getUri()).toString());
            }

            setCallToActionText(mNativeAd.getCallToAction());

            // A missing star rating defaults to 5.0.
            setStarRating(mNativeAd.getStarRating() == null ? 5D : mNativeAd.getStarRating());

            setAdFrom(mNativeAd.getAdvertiser());

            // mAdSourceType records "1" when the media has video and "2" otherwise.
            if (Objects.requireNonNull(mNativeAd.getMediaContent()).getVideoController().hasVideoContent()) {
                mAdSourceType = "1";
            } else {
                mAdSourceType = "2";
            }
        } catch (Throwable ignored) {

        }
        // Success is reported once and the callback is then dropped.
        if (null != mCustomNativeListener) {
            mCustomNativeListener.onSuccess(this);
        }
        mCustomNativeListener = null;
    }
}
