/*
 * Abstract base for one loaded native ad. Subclasses supply its views, texts, image URLs, layout
 * preparation and pause/resume handling, while this class holds the interaction listener and
 * tracker info. The final notify methods let subclasses pass ad events on to that listener. Each
 * notify method does nothing when no listener is set. A click also builds a log event from the
 * tracker info before the listener is called.
 */
package org.syvato.mediation.mediation.nativeAd;

import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import org.syvato.mediation.mediation.basic.api.BaseAd;
import org.syvato.mediation.mediation.basic.log.AdEventInfo;
import org.syvato.mediation.mediation.basic.log.AdLogEvent;

public abstract class NativeAdBase2 extends BaseAd {
    /**
     * String codes for the ad's media kind, stored in mAdSourceType.
     */
    protected final String UNKNOWN_TYPE = "0";
    protected final String VIDEO_TYPE = "1";
    protected final String IMAGE_TYPE = "2";
    /**
     * Starts as UNKNOWN_TYPE, so getAdType returns "0" until a subclass assigns a different code.
     */
    protected String mAdSourceType = UNKNOWN_TYPE;
    /**
     * Volatile, so a listener set on one thread is seen when events are raised on another. While
     * it is null, every notify call is dropped.
     */
    protected volatile BaseAd.AdInteractionListener mNativeEventListener;
    /**
     * Stored by setTrackerInfo and handed to the click log builder. It may still be null if a
     * click is raised before any tracker info is set.
     */
    protected volatile AdEventInfo mAdTrackerInfo;
    public NativeAdWrapper.DownloadProgressListener mDownLoadProgressListener;

    public final String getAdType() {
        return mAdSourceType;
    }

    public void setNativeEventListener(BaseAd.AdInteractionListener nativeEventListener) {
        this.mNativeEventListener = nativeEventListener;
    }

    public abstract void clear(View view);

    public abstract View getAdIconView();

    public abstract View getAdChoiceView();

    public abstract View getAdMediaView(Object... args);

    public abstract void prepare(View view, FrameLayout.LayoutParams layoutParams);

    public abstract void prepare(View view, List<View> clickViews, FrameLayout.LayoutParams layoutParams);

    public abstract void bindDislikeListener(View.OnClickListener v);

    public abstract View getCustomAdContainer(NativeViewBinder nativeViewBinder);

    /**
     * 广告从哪里来，如”AdMob“，“商务”
     */
    public abstract CharSequence getAdFrom();

    public abstract CharSequence getCallToActionText();

    public abstract CharSequence getDescriptionText();

    public abstract CharSequence getTitle();

    public abstract void setExtraInfo(NativeAd2.ExtraInfoEntry extraInfoEntry);

    public abstract String getAdChoiceIconUrl();

    public abstract String getIconImageUrl();

    public abstract String getMainImageUrl();

    /**
     * 返回 比例 如：1.77f为 16:9的视频
     */
    public abstract float getMediaRatio();

    /**
     * 是否支持模版渲染
     */
    public abstract boolean isNativeExpress();

    public abstract void onPause();

    public abstract void onResume();

    public abstract boolean isInstallAd();


    public final void notifyAdClicked() {
        // The click log event is built before the listener check, so it is produced even when no
        // listener is registered.
        AdLogEvent.AdLogEventBuilder builder = new AdLogEvent.AdLogEventBuilder();
        builder.adClickNative(mAdTrackerInfo);
        if (mNativeEventListener != null) {
            // The listener receives null as the click argument, not a view or ad object.
            mNativeEventListener.onAdClicked(null);
        }
    }

    public final void notifyAdImpression() {
        if (mNativeEventListener != null) {
            mNativeEventListener.onAdImpressed();
        }
    }

    public final void notifyDeeplinkCallback(boolean result) {
        if (mNativeEventListener != null) {
            mNativeEventListener.onDeeplinkCallback(result);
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

    public final void notifyAdVideoPlayProgress(int progress) {
        if (mNativeEventListener != null) {
            mNativeEventListener.onAdVideoProgress(progress);
        }
    }

    public final void setDownLoadProgressListener(NativeAdWrapper.DownloadProgressListener listener) {

    }

    @Override
    public void setTrackerInfo(AdEventInfo eventInfo) {
        mAdTrackerInfo = eventInfo;
    }

    @Override
    public AdEventInfo getTrackerInfo() {
        return mAdTrackerInfo;
    }
}
