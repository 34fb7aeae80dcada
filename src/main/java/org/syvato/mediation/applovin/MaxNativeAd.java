/*
 * Wraps a MAX native ad loader as a NativeAd2. loadAd attaches the revenue and load listeners and
 * starts loading, and the loaded MaxAd is kept and passed to the NativeAdLoadListener.
 * getCustomAdContainer then builds a MaxNativeAdView from the app's NativeViewBinder and renders
 * the stored ad into it. The prepare methods forward clicks on app views to the CTA, icon or root
 * of that view. The expected order is constructor, loadAd, onSuccess, getCustomAdContainer,
 * prepare; destroy releases the loader and view and drops both listeners.
 */
package org.syvato.mediation.applovin;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;

import java.lang.reflect.Field;
import java.util.List;

import org.syvato.mediation.mediation.basic.SdkContext;
import org.syvato.mediation.mediation.nativeAd.NativeAd2;
import org.syvato.mediation.mediation.nativeAd.NativeViewBinder;

import util.ImageUtils;

public final class MaxNativeAd extends NativeAd2 {
    private static final String TAG = "Luna.MaxNativeAd";

    private MaxNativeAdView nativeAdView;
    private MaxNativeAdLoader maxNativeAdLoader;
    private MaxAd mMaxAd;
    private NativeAdLoadListener loadListener;

    /**
     * This is handed to the loader in loadAd and set to null in destroy.
     */
    private MaxNativeAdListener maxNativeAdListener = new MaxNativeAdListener() {

        @Override
        public void onNativeAdClicked(final MaxAd ad) {
            super.onNativeAdClicked(ad);
            notifyAdClicked();
        }

        @Override
        public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
            if (loadListener != null) {
                loadListener.onFail(error.getCode(), error.getMessage());
            }
            // A failed load releases the loader at once, so maxNativeAdLoader is null afterwards.
            destroyAdLoader();
        }

        @Override
        public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {
            // Only the MaxAd is kept; the view the SDK passes is ignored because
            // getCustomAdContainer renders the ad into its own MaxNativeAdView.
            mMaxAd = ad;

            if (loadListener != null) {
                loadListener.onSuccess(MaxNativeAd.this, ad);
            }
        }
    };

    public MaxNativeAd(Activity activity, NativeAdLoadListener nativeAdLoadListener, String unitId
    ) {
        this.loadListener = nativeAdLoadListener;
        this.maxNativeAdLoader = new MaxNativeAdLoader(unitId, activity);
    }

    /**
     * Listeners are detached before destroy so no further callbacks reach this object. The null
     * check and reset make repeat calls do nothing.
     */
    private void destroyAdLoader() {
        if (maxNativeAdLoader != null) {
            maxNativeAdLoader.setNativeAdListener(null);
            maxNativeAdLoader.setRevenueListener(null);
            maxNativeAdLoader.destroy();
            maxNativeAdLoader = null;
        }
    }

    @Override
    public void destroy() {
        destroyAdLoader();

        if (nativeAdView != null) {
            nativeAdView.recycle();
            nativeAdView.removeAllViews();
            nativeAdView = null;
        }

        maxNativeAdListener = null;
        loadListener = null;
    }

    @Override
    public View getAdIconView() {
        // nativeAdView is null until getCustomAdContainer has built it, so this returns null
        // before rendering or after destroy.
        if (nativeAdView != null) {
            return nativeAdView.getIconImageView();
        }

        return null;
    }

    @Override
    public View getAdMediaView(final Object... objects) {
        if (nativeAdView != null) {
            return nativeAdView.getMediaContentViewGroup();
        }
        return null;
    }

    public void loadAd() {

        // Impressions are signalled from the revenue callback: revenue is logged through MaxLogger
        // first, then notifyAdImpression tells NativeAd2 listeners.
        maxNativeAdLoader.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(final MaxAd ad) {
                MaxLogger.getInstance().reportImpress(getTrackerInfo(), ad);
                notifyAdImpression();
            }
        });
        // Both listeners are attached before loadAd so no load or revenue callback is missed.
        maxNativeAdLoader.setNativeAdListener(maxNativeAdListener);

        maxNativeAdLoader.loadAd();
    }

    @Override
    public void prepare(final View clickView, final FrameLayout.LayoutParams params) {

        if (clickView == null) {
            return;
        }
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                //dispatch to nativeAdView
                if (nativeAdView != null) {
                    // The icon is tried first. performClick returns false when the icon has no
                    // click listener, and the whole ad view is clicked instead.
                    if (nativeAdView.getIconImageView() != null) {
                        if (!nativeAdView.getIconImageView().performClick()) {
                            nativeAdView.performClick();
                        }
                    } else {
                        nativeAdView.performClick();
                    }
                }
            }
        });
    }

    @Override
    public ViewGroup getCustomAdContainer(final NativeViewBinder viewBinder) {
        // The view is inflated with the context from SdkContext.getContext; without one, nothing
        // is built and null is returned.
        Context currentActivity = SdkContext.getContext();
        if (currentActivity == null) {
            return null;
        }
        MaxNativeAdViewBinder.Builder builder = new MaxNativeAdViewBinder.Builder(viewBinder.actualView)
                .setTitleTextViewId(viewBinder.titleId)
                .setBodyTextViewId(viewBinder.textId)
                .setAdvertiserTextViewId(viewBinder.adverserTextviewId)
                .setIconImageViewId(viewBinder.iconImageId)
                .setMediaContentViewGroupId(viewBinder.mediaViewId)
                .setOptionsContentViewGroupId(viewBinder.adChoiceViewGroupId)
                .setCallToActionButtonId(viewBinder.callToActionId);
        try {
            // Reflection writes viewBinder.iconLayoutId into the builder. Any exception is
            // dropped, so the binder is still built without it.
            Field field = MaxNativeAdViewBinder.Builder.class.getDeclaredField("g");
            field.setAccessible(true);
            field.setInt(builder, viewBinder.iconLayoutId);
        } catch (Exception e) {
        }
        // The app view and, after rendering, the container are tagged with fixed strings that
        // other code can look for in the view tree.
        viewBinder.actualView.setTag("actual_view");

        // A view can have only one parent, so the app's view is detached before MaxNativeAdView
        // takes it.
        ViewGroup parentView = (ViewGroup) viewBinder.actualView.getParent();
        if (parentView != null) {
            //remove actual view from its parent view.
            parentView.removeView(viewBinder.actualView);
        }
        MaxNativeAdViewBinder maxNativeAdViewBinder = builder.build();
        try {
            // Exceptions from creating or rendering the view are dropped. If the constructor
            // succeeded but render threw, nativeAdView is still set and is returned below.
            nativeAdView = new MaxNativeAdView(maxNativeAdViewBinder, currentActivity);

            maxNativeAdLoader.render(nativeAdView, mMaxAd);

            //Check media view resize.
            ImageUtils.checkResize(nativeAdView.getMediaContentViewGroup());

        } catch (Exception e) {
        }
        if (nativeAdView != null) {
            nativeAdView.setTag("container_view");
            ((ViewGroup) viewBinder.actualView.getParent()).setTag("container_view");
            // The container is detached from any parent so the caller can add it to its own
            // layout.
            ViewParent viewParent = nativeAdView.getParent();
            if (viewParent != null) {
                ViewGroup containerViewGroup = (ViewGroup) viewParent;
                containerViewGroup.removeView(nativeAdView);
            }
            return nativeAdView;
        }
        return null;
    }//end custom container.

    @Override
    public void prepare(final View clickView, final List<View> clickViewList,
                        final FrameLayout.LayoutParams params) {

        // Each non-null view clicks in the order CTA, then icon, then the whole ad view. For
        // example, if the CTA's performClick returns false and there is no icon, the root is
        // clicked.
        for (View view : clickViewList) {
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        //dispatch to nativeAdView
                        if (nativeAdView != null) {
                            if (nativeAdView.getCallToActionButton() != null) {

                                if (!nativeAdView.getCallToActionButton().performClick() //Click CTA first.
                                        && (nativeAdView.getIconImageView() == null //Click Icon,when CTA 触发失败.
                                        || !nativeAdView.getIconImageView().performClick())) {
                                    nativeAdView.performClick();
                                }

                            } else { //when without CTA
                                if (nativeAdView.getIconImageView() != null) { //Click Icon first,when without CTA.
                                    if (!nativeAdView.getIconImageView().performClick()) {
                                        nativeAdView.performClick();
                                    }
                                } else { //when without CTA and Icon.
                                    nativeAdView.performClick();
                                }
                            }

                        }
                    }
                });
            }
        }
        // The single-view prepare runs last. If clickView is also in the list, its listener is
        // replaced by the icon-then-root order.
        prepare(clickView, params);
    }


    /**
     * onSuccess passes this MaxNativeAd together with the loaded MaxAd; onFail passes MAX's error
     * code and message.
     */
    public interface NativeAdLoadListener {
        void onFail(int errorCode, String errorMsg);

        void onSuccess(NativeAd2 myTargetNativeAd, MaxAd ad);
    }
}
