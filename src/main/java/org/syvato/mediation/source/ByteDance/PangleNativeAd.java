/*
 * Wraps a Pangle native ad as a NativeAdBase2. loadAd requests an ad for the placement id and
 * stores the PAGNativeAd and its data. It copies the title, description, icon URL and button text
 * into the base class, then reports success or failure through NativeAdListener2.
 * getCustomAdContainer later fills the caller's layout from the stored data and loads the icon
 * with Glide. It registers the filled views with the SDK, so clicks and impressions reach
 * notifyAdClicked and notifyAdImpression. Called before a load succeeds, it returns null.
 */
package org.syvato.mediation.source.ByteDance;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGImageItem;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest;

import java.util.ArrayList;
import java.util.List;

import org.syvato.mediation.common.baseApi.source.nativeAd.NativeAdBase2;
import org.syvato.mediation.common.baseApi.source.nativeAd.NativeAdViewBinder;

public class PangleNativeAd extends NativeAdBase2 {

    private static final String TAG = "Ceres.PangleNativeAd";

    /**
     * Set together in the load callback; getCustomAdContainer and registerViewForInteraction
     * return early while they are null.
     */
    private PAGNativeAd mNativeAd;
    private PAGNativeAdData mNativeAdData;
    /**
     * Application context passed to Glide; only the constructors that take a Context set it.
     */
    private Context mContext;
    /* package */ volatile NativeAdListener2 mCustomNativeListener;
    /**
     * Load outcome callback; onFail receives the SDK's code and message unchanged.
     */
    public interface NativeAdListener2 {
        void onSuccess(NativeAdBase2 adBase);
        void onFail(int code, String message);
    }

    /**
     * The adm argument is ignored; this delegates to the three-argument constructor.
     */
    public PangleNativeAd(Context context, String adm, String placementId, NativeAdListener2 listener) {
        this(context, placementId, listener);
    }

    public PangleNativeAd(Context context, String placementId, NativeAdListener2 listener) {
        super(placementId);
        mContext = context.getApplicationContext();
        this.mCustomNativeListener = listener;
    }

    /**
     * Leaves mContext and mCustomNativeListener unset, so loadAd outcomes are not reported to any
     * listener.
     */
    public PangleNativeAd(String placementId) {
        super(placementId);
    }

    @Override
    public View getCustomAdContainer(NativeAdViewBinder viewBinder) {
        // Returns null when no ad data is loaded or the binder has no mediaView; that mediaView is
        // the root in which every id is looked up, and it is what gets returned.
        if (mNativeAdData == null || (viewBinder.mediaView != null) == false) {
            return null;
        }

        View mediaView = viewBinder.mediaView;

        // Declare List of clickable View
        List<View> clickableViews = new ArrayList<>(4);

        // Declare a list of views used for impression event.
        List<View> creativeViewList = new ArrayList<>(1 + 1);

        // title
        TextView tvTitle = (TextView) mediaView.findViewById(viewBinder.titleId);
        // Each bound view is optional: a missing id skips that field and keeps it out of the
        // clickable list.
        if (tvTitle != null) {
            tvTitle.setText(mNativeAdData.getTitle());
            clickableViews.add(tvTitle);
        }

        // description
        TextView tvDesc = (TextView) mediaView.findViewById(viewBinder.textId);
        if (tvDesc != null) {
            tvDesc.setText(mNativeAdData.getDescription());
            clickableViews.add(tvDesc);
        }

        // action button text
        Button actionButton = (Button) mediaView.findViewById(viewBinder.advertiserId);
        // The view bound by advertiserId must be a Button, because it is cast to one here and
        // given the call-to-action text.
        if (actionButton != null) {
            actionButton.setText(mNativeAdData.getButtonText());
            clickableViews.add(actionButton);
        }

        // media view
        ViewGroup llMediaView = (ViewGroup) mediaView.findViewById(viewBinder.adChoicesId);
        // The SDK media view is added into the container bound by adChoicesId, which then becomes
        // the only creative view.
        if (llMediaView != null && mNativeAdData.getMediaView() != null) {
            llMediaView.addView(mNativeAdData.getMediaView());
            creativeViewList.add(llMediaView);
        }

        // icon
        ImageView imgIcon = (ImageView) mediaView.findViewById(viewBinder.iconId);
        // The icon is loaded asynchronously by Glide with the application context, and is
        // clickable only when both the view and the icon item exist.
        if (imgIcon != null && mNativeAdData.getIcon() != null) {

            String imageUrl = mNativeAdData.getIcon().getImageUrl();
            Glide.with(mContext).load(imageUrl).into(imgIcon);
            clickableViews.add(imgIcon);
        }

        // mediaView must be a ViewGroup for this cast. Example: a layout with title, text and icon
        // views but no button or media container registers three clickable views and an empty
        // creative list.
        registerViewForInteraction((ViewGroup) mediaView, clickableViews, creativeViewList, null);
        return mediaView;
    }

    /**
     * 将 View 注册到 PAGNativeAd 对象，以追踪展示和点击事件
     * @param rootView – 包含广告的ViewGroup，以追踪展示事件
     * @param clickableViews – 定义广告中那些可点击View的列表，点击这些View将触发相应的广告操作
     * @param creativeViews – 定义广告中那些创意渲染的View的列表，点击这些View将触发相应的广告操作
     * @param dislikeView – 关闭广告的View，可为空
     */
    private void registerViewForInteraction(ViewGroup rootView, List<View> clickableViews, List<View> creativeViews, View dislikeView) {
        // Without a loaded PAGNativeAd nothing is registered, so no click or impression events are
        // reported.
        if (mNativeAd == null) {
            return;
        }

        mNativeAd.registerViewForInteraction(rootView, clickableViews, creativeViews, dislikeView, new PAGNativeAdInteractionListener() {
            @Override
            public void onAdClicked() {
                notifyAdClicked();
            }

            @Override
            public void onAdShowed() {
                notifyAdImpression();
            }

            @Override
            public void onAdDismissed() {
                // Do nothing
            }
        });
    }

    /**
     * The context argument is not used; each call builds a fresh request, and each success
     * overwrites the stored ad and data.
     */
    public void loadAd(Context context) {
        PAGNativeRequest request = new PAGNativeRequest();

        PAGNativeAd.loadAd(mPlacementId, request, new PAGNativeAdLoadListener() {
            @Override
            public void onError(int i, String s) {
                if (mCustomNativeListener != null) mCustomNativeListener.onFail(i, s);
            }

            @Override
            public void onAdLoaded(PAGNativeAd pagNativeAd) {
                mNativeAd = pagNativeAd;
                mNativeAdData = mNativeAd.getNativeAdData();

                // Errors while copying fields are caught so onSuccess is still called; an icon URL
                // is set only when both the item and its URL are non-null.
                try {
                    setTitle(mNativeAdData.getTitle());
                    setDescriptionText(mNativeAdData.getDescription());

                    PAGImageItem imageItem = mNativeAdData.getIcon();
                    if (imageItem != null && imageItem.getImageUrl() != null) setIconImageUrl(imageItem.getImageUrl());
                    setCallToActionText(mNativeAdData.getButtonText());
                } catch (Throwable e) {
                }

                if(mCustomNativeListener != null) mCustomNativeListener.onSuccess(PangleNativeAd.this);
            }
        });
    }

}
