/*
 * Wraps one native ad loaded through NativeAdManager and exposes it as a NativeAd2. loadAd creates
 * the manager and turns its load result into onSuccess or onFail on the NativeAdListener2 given at
 * construction. After success, getCustomAdContainer takes the loaded NativeAdWrapper, routes its
 * interaction events into the NativeAd2 notify methods and returns the container view built from
 * the caller's view binder. destroy drops the listener and the wrapper. State is kept in volatile
 * fields, so a write made in a load callback is visible to whichever thread builds the view.
 */
package org.syvato.mediation.mediation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ads.AdError2;

import app.nativead.AdInteractionListener;
import app.nativead.NativeAdLoadListener;
import app.nativead.NativeAdManager;
import app.nativead.NativeAdWrapper;

import org.syvato.mediation.common.baseApi.source.nativeAd.NativeAdViewBinder;
import org.syvato.mediation.mediation.basic.api.ErrorCodes;
import org.syvato.mediation.mediation.nativeAd.NativeAd2;
import org.syvato.mediation.mediation.nativeAd.NativeViewBinder;

import java.util.ArrayList;
import java.util.List;

public final class CeresNativeAd extends NativeAd2 {

    private static final String TAG = "Luna.CeresNativeAd";
    /**
     * Receives the load result. It is set by the constructor and cleared by destroy, after which
     * load callbacks skip notification.
     */
    volatile NativeAdListener2 mCustomNativeListener;

    private volatile NativeAdWrapper mNativeAd;
    /**
     * Created anew by each loadAd call and null until then, which is why the getters and
     * getCustomAdContainer catch the resulting exceptions.
     */
    public volatile NativeAdManager nativeAdLoader;
    volatile String mUnitId;
    private volatile boolean isMute = false;

    public CeresNativeAd(Context context, String unitId,
                         NativeAdListener2 customNativeListener) {
        this.mCustomNativeListener = customNativeListener;
        this.mUnitId = unitId;
    }

    public CeresNativeAd(Context context, String mediaRatio, String unitId,
                         NativeAdListener2 customNativeListener) {
        this(context, unitId, customNativeListener);
    }

    @Override
    public void destroy() {
        // Cleared before the wrapper is destroyed, so a load callback that arrives later finds no
        // listener and reports nothing.
        mCustomNativeListener = null;
        if (mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd = null;
        }
    }

    @Override
    public View getCustomAdContainer(NativeViewBinder nativeViewBinder) {
        // Any exception ends with a null return instead of a view, including a null nativeAdLoader
        // when loadAd was never called.
        try {
            // step1: 输入view 解除绑定view
            ViewGroup adParentView = (ViewGroup) nativeViewBinder.actualView.getParent();
            // An Android view can have only one parent, so actualView is detached here before it
            // becomes the media view of the new container.
            if (adParentView != null) {
                adParentView.removeView(nativeViewBinder.actualView);
            }
            // step2: 回传出去的view
            mNativeAd = nativeAdLoader.getNativeAd();
            // Replaces any listener set by an earlier call. Click, show and video start/end events
            // become NativeAd2 notifications, and the other callbacks do nothing.
            mNativeAd.setListener(new app.nativead.AdInteractionListener() {
                @Override
                public void onAdClick(View view) {
                    notifyAdClicked();
                }

                @Override
                public void onAdShow(View view) {
                    // Impress
                    ImpressionReporter.getInstance().reportImpress(getTrackerInfo());
                    // The impression report above uses this ad's tracker info and runs before
                    // listeners are notified.
                    notifyAdImpression();
                }

                @Override
                public void onAdShowFail(AdError2 adError) {

                }

                @Override
                public void onAdVideoEnd(View view) {
                    notifyAdVideoEnd();
                }

                @Override
                public void onAdVideoProgress(View view, int i) {

                }

                @Override
                public void onAdVideoStart(View view) {
                    notifyAdVideoStart();
                }
            });
            // step3: 输出binder 绑定view
            NativeAdViewBinder binder = new NativeAdViewBinder.Builder(nativeViewBinder.mainView)
                    .setMediaView(nativeViewBinder.actualView)
                    .setTitleId(nativeViewBinder.titleId)
                    .setTextId(nativeViewBinder.textId)
                    .setMediaViewId(nativeViewBinder.mediaViewId)
                    .setCallToActionId(nativeViewBinder.callToActionId)
                    .setAdChoicesId(nativeViewBinder.adChoiceViewGroupId)
                    .setAdvertiserId(nativeViewBinder.adverserTextviewId)
                    .setIconId(nativeViewBinder.iconImageId).build();

            // The resource ids from nativeViewBinder are mapped one-to-one onto the builder, with
            // actualView as the media view. createAdContainer then receives mainView together with
            // that binder.
            return mNativeAd.createAdContainer(nativeViewBinder.mainView, binder);
        } catch (Exception e) {

        }
        return null;
    }

    public String getNetworkName() {
        // Returns null when loadAd has not run yet, because the NullPointerException is swallowed.
        try {
            return nativeAdLoader.getNetworkName2();
        } catch (NullPointerException ignored) {
        }
        return null;
    }

    public String getNetworkPlacementId() {
        try {
            return nativeAdLoader.getPlacementId();
        } catch (NullPointerException ignored) {
        }
        return null;
    }

    public void loadAd(final Context context) {
        // Each call replaces the previous manager, so the getters and getCustomAdContainer refer
        // to the latest load.
        nativeAdLoader = new NativeAdManager(mUnitId);
        nativeAdLoader.setListener(new NativeAdLoadListener() {
            @Override
            public void onNativeAdLoadFail(AdError2 adError) {
                if (mCustomNativeListener != null) {
                    // A code that is not numeric falls back to -200. For example, "1001" is passed
                    // on as 1001, while "timeout" or a null code gives -200 together with the
                    // error's message.
                    int mErrorCode = -200;
                    try {
                        mErrorCode = Integer.parseInt(adError.getCode());
                    } catch (NumberFormatException e) {
                        // do nothing
                    }
                    mCustomNativeListener.onFail(mErrorCode, adError.getMessage());
                }
            }

            @Override
            public void onNativeAdLoaded() {
                // Success needs both the wrapper and its inner nativeAd. A wrapper without content
                // is reported as failure 3004, with the message that ErrorCodes holds for that
                // code.
                if (nativeAdLoader.getNativeAd() != null && nativeAdLoader.getNativeAd().nativeAd != null) {
                    if (mCustomNativeListener != null) {
                        mCustomNativeListener.onSuccess(CeresNativeAd.this);
                    }
                } else {
                    if (mCustomNativeListener != null) {
                        mCustomNativeListener.onFail(Integer.valueOf("3004"), ErrorCodes.getErrorCode("3004").getMessage());
                    }
                }
            }
        });
        // The listener is attached before the request starts, so no result can arrive unobserved.
        nativeAdLoader.loadAd();
    }

    @Override
    public void prepare(View view, FrameLayout.LayoutParams relParamsForVideo) {

    }

    public void setMute(boolean isMute) {
        this.isMute = isMute;
    }

    @Override
    public void prepare(View view,
                        List<View> clickViewList,
                        FrameLayout.LayoutParams videoLayoutParams) {
        List<View> clicks = new ArrayList<>();
        for (View view2 : clickViewList) {
            if (view2 instanceof ImageView) {
                // image ad view
                clicks.add(view2);
            } else if (view2 instanceof Button) {
                String text = ((Button) view2).getText().toString();
            } else if (view2 instanceof TextView) {
                String text = ((TextView) view2).getText().toString();
            }
        }
    }

    /**
     * Load outcome callback. onSuccess receives this CeresNativeAd itself, and onFail receives an
     * integer code and a message.
     */
    public interface NativeAdListener2 {
        void onSuccess(NativeAd2 nativeAd);

        void onFail(int code, String message);
    }
}
