/*
 * Wraps one network native ad for the mediation NativeAdBase2 model. loadAd creates an
 * InMobiNative and, on success, copies its title, description, icon URL, call-to-action text and
 * rating into the base fields. It then fires the one-shot NativeLoadCallback. createAdView binds
 * those fields into the host layout through NativeAdViews and places the SDK's primary media view
 * in a placeholder once the layout has been measured. Impressions and clicks go to the base class
 * through notifyAdImpression and notifyAdClicked. destroy releases the SDK ad and the stored
 * references.
 */
package org.syvato.mediation.source.Inmob;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;

import java.util.Map;

import org.syvato.mediation.common.baseApi.source.nativeAd.NativeAdBase2;
import org.syvato.mediation.common.baseApi.source.nativeAd.NativeAdViewBinder;
import org.syvato.mediation.common.baseApi.source.nativeAd.NativeAdViews;

import core.AppContextProvider;

public final class InmobiNativeAd extends NativeAdBase2 {
    private static final String TAG = "Ceres."+ InmobiNativeAd.class.getSimpleName();
    /**
     * Fired at most once per load, because both load callbacks null the field after using it.
     */
    public interface NativeLoadCallback{
        void onSuccess(NativeAdBase2 nativeAdBase);
        void onFail(int code, String err);
    }

    volatile View mNativeAdView;
    Context mContext;
    volatile NativeLoadCallback mCustomNativeListener;
    /**
     * Set only when a load succeeds; createAdView's posted task reads it later to fetch the media
     * view.
     */
    public volatile InMobiNative mNativeAd;

    private boolean isMute=false;


    public InmobiNativeAd(Context context, String placementId, NativeLoadCallback callback) {
        super(placementId);
        // Only the application context is kept, so no activity is held by this object.
        mContext = context.getApplicationContext();
        this.mCustomNativeListener = callback;
    }

    public InmobiNativeAd(Context context, String mediaRatio, String placementId, NativeLoadCallback callback) {
        this(context, placementId, callback);
    }

    @Override
    public float getMediaRatio() {
        return 0;
    }

    /**
     * After this runs, a media task still posted by createAdView finds mNativeAd null and adds
     * nothing.
     */
    @Override
    public void destroy() {
        if (mNativeAdView != null) {
            mNativeAdView = null;
        }
        mCustomNativeListener  = null;
        mContext = null;
        if (mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd = null;
        }
    }

    @Override
    public View getCustomAdContainer(NativeAdViewBinder nativeAdViewBinder) {
        mNativeAdView = createAdView(nativeAdViewBinder);
        mNativeAdView.setTag("parentViewContainer");
        return mNativeAdView;
    }

    @Override
    public boolean isInstallAd() {
        return mNativeAd!=null;
    }

    public void loadAd(Context context) {
        try {
            // A non-numeric placement id makes Long.parseLong throw, and the catch reports it as
            // onFail with 10060.
            InMobiNative inMobiNative = new InMobiNative(context.getApplicationContext(), Long.parseLong(mPlacementId), new NativeAdEventListener() {
                @Override
                public void onAdLoadSucceeded(@NonNull InMobiNative inMobiNative, @NonNull AdMetaInfo adMetaInfo) {
                    super.onAdLoadSucceeded(inMobiNative, adMetaInfo);
                    mNativeAd=inMobiNative;
                    // Any Throwable while reading the assets is ignored. Success is still reported
                    // with whatever fields were set before the failure.
                    try {
                        setTitle(mNativeAd.getAdTitle());
                        setDescriptionText(mNativeAd.getAdDescription());
                        setIconImageUrl(mNativeAd.getAdIconUrl());
                        setCallToActionText(mNativeAd.getAdCtaText());
                        setStarRating((double)mNativeAd.getAdRating());
                    } catch (Throwable e) {
                    }
                    if(mCustomNativeListener !=null) {
                        mCustomNativeListener.onSuccess(InmobiNativeAd.this);
                    }
                    // Nulled after use so that a later callback cannot notify the host a second
                    // time.
                    mCustomNativeListener =null;
                }

                @Override
                public void onAdLoadFailed(@NonNull InMobiNative inMobiNative, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                    super.onAdLoadFailed(inMobiNative, inMobiAdRequestStatus);
                    if(mCustomNativeListener !=null) {
                        // The failure code is always -1; the SDK's status code is dropped and only
                        // its message is passed on.
                        mCustomNativeListener.onFail(-1,inMobiAdRequestStatus.getMessage());
                    }
                    mCustomNativeListener =null;
                }

                @Override
                public void onAdImpression(@NonNull InMobiNative inMobiNative) {
                    super.onAdImpression(inMobiNative);
                    notifyAdImpression();
                }

                @Override
                public void onAdClicked(@NonNull InMobiNative inMobiNative, Map<Object, Object> map) {
                    super.onAdClicked(inMobiNative, map);
                    notifyAdClicked();
                }
            });
            inMobiNative.load();
        } catch (Exception e) {
            if(mCustomNativeListener !=null) {
                // Integer.parseInt("10060") gives the int 10060 that onFail expects.
                mCustomNativeListener.onFail(Integer.parseInt("10060"),"placementId is error");
            }
        }
    }

    private View createAdView(NativeAdViewBinder nativeAdViewBinder) {
        // The media view is tagged and also used as the root for the NativeAdViews binding.
        nativeAdViewBinder.mediaView.setTag("actualView");
        NativeAdViews adViews=null;
        try {
            adViews = NativeAdViews.bind(nativeAdViewBinder.mediaView, nativeAdViewBinder);
        } catch (ClassCastException e) {
            return new RelativeLayout(AppContextProvider.getAppContext());
        }
        // Android throws IllegalStateException when a view that still has a parent is added
        // elsewhere, so the root is detached here first.
        ViewGroup parent = (ViewGroup)adViews.rootView.getParent();
        if (parent != null) {
            parent.removeView(adViews.rootView);
        }

        if(adViews.mediaContainer!=null){
            // The media container is emptied and then given one placeholder that fills it and
            // centers its content.
            adViews.mediaContainer.removeAllViews();
            RelativeLayout relativeLayout=new RelativeLayout(AppContextProvider.getAppContext());
            relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            relativeLayout.setGravity(Gravity.CENTER);

            final RelativeLayout placeHolderView = relativeLayout;
            adViews.mediaContainer.addView(placeHolderView);
            // the media view is sized to the placeholder, so it is added once the placeholder is laid out
            placeHolderView.post(new Runnable() {
                @Override
                public void run() {
                    // The volatile field is read once into a local, so a concurrent destroy cannot
                    // null it between the check and the call.
                    InMobiNative nativeAd = mNativeAd;
                    if (nativeAd == null) {
                        return;
                    }
                    View mediaView = nativeAd.getPrimaryViewOfWidth(AppContextProvider.getAppContext(), null, placeHolderView, (int)placeHolderView.getWidth());
                    if(mediaView == null) {
                        return;
                    }
                    placeHolderView.addView(mediaView);
                }
            });
        }

        // The icon URL is handed over when either an icon view or an ad-choices container exists.
        if(adViews.adChoicesContainer!=null || adViews.iconView!=null ){
            adViews.setImageUrl(getIconImageUrl());
        }
        // Each text view is filled only for non-empty text, so the layout's own default text stays
        // otherwise.
        if(adViews.titleView!=null && !TextUtils.isEmpty(getTitle())){
            adViews.titleView.setText(getTitle());
        }
        if(adViews.textView!=null && !TextUtils.isEmpty(getDescriptionText())){
            adViews.textView.setText(getDescriptionText());
        }
        if(adViews.ratingView!=null && !TextUtils.isEmpty(getCallToActionText())){
            adViews.ratingView.setText(getCallToActionText());
        }
        if(adViews.advertiserView!=null && !TextUtils.isEmpty(getAdFrom())){
            adViews.advertiserView.setText(getAdFrom());
        }
        return adViews.rootView;
    }


    public void setMute(boolean isMute) {
        this.isMute=isMute;}
}
