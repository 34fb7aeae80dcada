/*
 * Wraps one Mintegral native campaign as a NativeAdBase2. The owner constructs it with a
 * NativeLoadListener, calls setIds and then loadAd, which builds an MBNativeHandler asking for one
 * ad and starts the load. On the SDK's load callback the first Campaign is kept and success or
 * failure is reported to the listener, which is cleared after a success or a load error so it
 * hears nothing more. getCustomAdContainer later fills a caller-supplied view binder with that
 * campaign and registers the filled views with the handler. Click and impression callbacks go to
 * the base class's notifyAdClicked and notifyAdImpression, and destroy releases the handler and
 * drops the listener and context.
 */
package org.syvato.mediation.source.MBridge;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mbridge.msdk.nativex.view.MBMediaView;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.widget.MBAdChoice;

import java.util.List;
import java.util.Map;

import org.syvato.mediation.common.baseApi.source.nativeAd.NativeAdBase2;
import org.syvato.mediation.common.baseApi.source.nativeAd.NativeAdViewBinder;
import org.syvato.mediation.common.baseApi.source.nativeAd.NativeAdViews;

public final class MintegralNativeAd extends NativeAdBase2 {
    private static final String TAG = "Ceres.MintegralNativeAd";
    /**
     * Value for the "ad_num" property, asking the SDK for a single campaign; typed Object because
     * it goes into a Map of Objects.
     */
    private static final Object AD_NUM = 1;
    Context mContext;
    /**
     * Volatile because SDK callbacks may arrive on another thread; nulled after success, after a
     * load error and in destroy.
     */
    volatile NativeLoadListener mCustomNativeListener;
    /**
     * placementId and unitId are set only by setIds, which must come before loadAd because loadAd
     * reads both to build the request properties.
     */
    private String placementId;
    private String unitId;
    //Native management
    private MBNativeHandler mNativeHandle;
    /**
     * Root view from the last getCustomAdContainer call.
     */
    volatile View mNativeAdView;
    /**
     * First campaign of the last successful load; createAdView dereferences it, so rendering is
     * only valid after onSuccess.
     */
    private Campaign mCampaign;

    public MintegralNativeAd(Context context, String placementId, NativeLoadListener listener) {
        super(placementId);
        // Stores the application context, so the media and ad-choice views are created with it
        // rather than with an activity.
        mContext = context.getApplicationContext();
        mCustomNativeListener = listener;
    }

    /**
     * Needs mCampaign and mNativeHandle to be non-null, meaning it runs after a successful load
     * and before destroy; it returns the binder's root view, not a new one.
     */
    private View createAdView(NativeAdViewBinder nativeAdViewBinder) {
        // Media view
        NativeAdViews nativeAdViews = NativeAdViews.bind(nativeAdViewBinder.mediaView, nativeAdViewBinder);
        MBMediaView mMediaView = new MBMediaView(mContext);
        FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        nativeAdViews.mediaContainer.addView(mMediaView, mediaParams);

        // Ad-choice logo
        MBAdChoice mMBAdChoice = new MBAdChoice(mContext);
        FrameLayout.LayoutParams choiceParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        nativeAdViews.containerView.addView(mMBAdChoice, choiceParams);
        // choiceParams is the same object already given to addView, so replacing its match-parent
        // sizes with the campaign's ad-choice width and height and setting it again resizes the
        // logo.
        FrameLayout.LayoutParams adChoiceParamsFinal = choiceParams;
        adChoiceParamsFinal.height = mCampaign.getAdchoiceSizeHeight();
        adChoiceParamsFinal.width = mCampaign.getAdchoiceSizeWidth();
        mMBAdChoice.setLayoutParams(adChoiceParamsFinal);
        mMBAdChoice.setCampaign(mCampaign);

        mMediaView.setNativeAd(mCampaign);


        // Ad-icon
        String iconUrl = mCampaign.getIconUrl();
        // Each field is filled only when the binder supplies its view and the campaign value is
        // non-empty, and only filled views are registered with the handler, so only those take
        // part in click tracking.
        if (!TextUtils.isEmpty(iconUrl) && nativeAdViews.iconView != null) {
            nativeAdViews.setImageUrl(iconUrl);
            mNativeHandle.registerView(nativeAdViews.iconView, mCampaign);
        }
        // Ad-title
        if (nativeAdViews.titleView != null) {
            String title = mCampaign.getAppName();
            if (!TextUtils.isEmpty(title)) {
                nativeAdViews.titleView.setText(title);
                mNativeHandle.registerView(nativeAdViews.titleView, mCampaign);
            }
        }

        // Ad-desc
        if (nativeAdViews.textView != null) {
            String desc = mCampaign.getAppDesc();
            if (!TextUtils.isEmpty(desc)) {
                nativeAdViews.textView.setText(desc);
                mNativeHandle.registerView(nativeAdViews.textView, mCampaign);
            }
        }

        // Ad-action
        if (nativeAdViews.ratingView != null) {
            String action = mCampaign.getAdCall();
            if (!TextUtils.isEmpty(action)) {
                nativeAdViews.ratingView.setText(action);
                mNativeHandle.registerView(nativeAdViews.ratingView, mCampaign);
            }
        }

        // Detaching the root from any earlier parent lets the caller add it to a new container;
        // Android's addView throws IllegalStateException for a child that already has a parent.
        ViewGroup parent = (ViewGroup) nativeAdViews.rootView.getParent();
        if(parent != null){
            parent.removeView(nativeAdViews.rootView);
        }
        // View add to customAdContainer
        FrameLayout.LayoutParams rootLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        nativeAdViews.rootView.setLayoutParams(rootLayoutParams);
        return nativeAdViews.rootView;
    }

    @Override
    public void destroy() {
        // The handler is released once and nulled, so a second destroy only clears the fields
        // again.
        if (mNativeHandle != null) {
            mNativeHandle.release();
            mNativeHandle = null;
        }

        mCustomNativeListener = null;
        mContext = null;
    }

    @Override
    public View getCustomAdContainer(NativeAdViewBinder viewBinder) {
        mNativeAdView = createAdView(viewBinder);
        mNativeAdView.setTag("parentViewContainer");
        return mNativeAdView;
    }

    @Override
    public float getMediaRatio() {
        return 0;
    }

    @Override
    public boolean isInstallAd() {
        return true;
    }

    public void loadAd(Context context) {
        // Requests one campaign for the ids from setIds, with 720x480 video sizing and video
        // material allowed.
        Map<String, Object> properties = MBNativeHandler.getNativeProperties(placementId, unitId);
        properties.put("ad_num", AD_NUM);
        properties.put("native_video_width", 720);
        properties.put("native_video_height", 480);
        properties.put("videoSupport", true);//Whether video material is requested
        mNativeHandle = new MBNativeHandler(properties, context.getApplicationContext());

        mNativeHandle.setAdListener(new NativeListener.NativeAdListener() {
            @Override
            public void onAdLoaded(List<Campaign> list, int i) {
                // Only the first campaign is kept. A null or empty list reports -2, and that path
                // leaves the listener set.
                if (list != null && list.size() > 0) {
                    mCampaign = list.get(0);

                    if (mCustomNativeListener != null) {
                        mCustomNativeListener.onSuccess(MintegralNativeAd.this);
                    }

                    mCustomNativeListener = null;
                } else if (mCustomNativeListener != null) {
                    mCustomNativeListener.onFail(-2, "campaigns is empty");
                }
            }

            @Override
            public void onAdLoadError(String msg) {
                if (mCustomNativeListener != null) {
                    mCustomNativeListener.onFail(-1, msg);
                }

                mCustomNativeListener = null;
            }

            @Override
            public void onAdClick(Campaign campaign) {
                notifyAdClicked();
            }

            @Override
            public void onAdFramesLoaded(List<Frame> list) {

            }

            @Override
            public void onLoggingImpression(int i) {
                notifyAdImpression();
            }
        });

        //Tracks loading, redirection and download events
        mNativeHandle.setTrackingListener(new NativeListener.NativeTrackingListener() {
            @Override
            public void onDismissLoading(Campaign campaign) {
            }

            @Override
            public boolean onInterceptDefaultLoadingDialog() {
                return false;
            }

            @Override
            public void onShowLoading(Campaign campaign) {

            }

            @Override
            public void onStartRedirection(Campaign campaign, String s) {

            }

            @Override
            public void onFinishRedirection(Campaign campaign, String s) {

            }

            @Override
            public void onRedirectionFailed(Campaign campaign, String s) {

            }

            @Override
            public void onDownloadProgress(int i) {

            }

            @Override
            public void onDownloadStart(Campaign campaign) {

            }

            @Override
            public void onDownloadFinish(Campaign campaign) {

            }
        });
        // Loading is asynchronous; the outcome arrives only through the ad listener set above.
        mNativeHandle.load();
    }

    /**
     * Argument order is unit id first, then placement id.
     */
    public void setIds(String unitId, String placementId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    /**
     * Contract between this ad and its adapter: onSuccess hands over the loaded ad itself, and
     * onFail gives -1 for an SDK error or -2 for an empty campaign list.
     */
    public interface NativeLoadListener {
        void onFail(int errorCode, String msg);

        void onSuccess(NativeAdBase2 nativeAd);
    }
}
