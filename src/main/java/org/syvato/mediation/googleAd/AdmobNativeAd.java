package org.syvato.mediation.googleAd;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Map;

import org.syvato.mediation.mediation.nativeAd.NativeAd2;
import org.syvato.mediation.mediation.nativeAd.NativeViewBinder;
import org.syvato.mediation.mediation.nativeAd.NativeViewHolder;

/**
 * One AdMob native ad of the outer layer. It loads through AdLoader, reports the outcome once to
 * its load listener, and binds its assets into the host's layout (NativeViewBinder.actualView)
 * wrapped in a NativeAdView. Clicks, impressions and paid events go to the NativeAd2 callbacks
 * and AdmobImpressionLogger.
 */
public final class AdmobNativeAd extends NativeAd2 implements NativeAd.OnNativeAdLoadedListener {

    public interface AdmobNativeAdLoadListener {
        void onFail(int errorCode, String errorMsg);

        void onSuccess(NativeAd2 nativeAdResponse);
    }

    private final String mUnitId;
    private volatile AdmobNativeAdLoadListener mLoadListener;
    private volatile NativeAd mNativeAd;
    private volatile NativeAdView mNativeAdView;
    private int mediaRatio = NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_UNKNOWN;
    private boolean isMute;
    private Map<String, Object> serverExtras;

    public AdmobNativeAd(Context context, String mediaRatioName, String unitId, AdmobNativeAdLoadListener loadListener) {
        this.mUnitId = unitId;
        this.mLoadListener = loadListener;
        if (!TextUtils.isEmpty(mediaRatioName)) {
            switch (mediaRatioName) {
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
                    break;
            }
        }
    }

    public void setMute(boolean mute) {
        this.isMute = mute;
    }

    public void setServerExtras(Map<String, Object> serverExtras) {
        this.serverExtras = serverExtras;
    }

    public String getNetworkName() {
        return "admob";
    }

    public String getNetworkPlacementId() {
        return mUnitId;
    }

    public void loadAd(Context context) {
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(isMute).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .setMediaAspectRatio(mediaRatio)
                .build();
        new AdLoader.Builder(context.getApplicationContext(), mUnitId)
                .forNativeAd(this)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        notifyAdClicked();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        if (mLoadListener != null) {
                            mLoadListener.onFail(loadAdError.getCode(), loadAdError.getMessage());
                        }
                        mLoadListener = null;
                    }

                    @Override
                    public void onAdImpression() {
                        notifyAdImpression();
                    }
                })
                .withNativeAdOptions(adOptions)
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
        mNativeAd = nativeAd;
        mAdSourceType = IMAGE_TYPE;
        mNativeAd.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(@NonNull AdValue adValue) {
                if (getTrackerInfo() != null) {
                    AdmobImpressionLogger.getInstance().reportImpress(getTrackerInfo(), null, adValue, mUnitId);
                }
            }
        });
        if (mLoadListener != null) {
            mLoadListener.onSuccess(this);
        }
        mLoadListener = null;
    }

    @Override
    public CharSequence getTitle() {
        return mNativeAd == null ? null : mNativeAd.getHeadline();
    }

    @Override
    public CharSequence getDescriptionText() {
        return mNativeAd == null ? null : mNativeAd.getBody();
    }

    @Override
    public CharSequence getCallToActionText() {
        return mNativeAd == null ? null : mNativeAd.getCallToAction();
    }

    @Override
    public CharSequence getAdFrom() {
        return mNativeAd == null ? null : mNativeAd.getAdvertiser();
    }

    @Override
    public boolean isInstallAd() {
        return mNativeAd != null && !TextUtils.isEmpty(mNativeAd.getStore());
    }

    /**
     * Fills the binder's layout with the ad's texts and wraps it in a NativeAdView; null when the
     * ad is not loaded or the binder has no layout.
     */
    @Override
    public View getCustomAdContainer(NativeViewBinder viewBinder) {
        if (mNativeAd == null || viewBinder.actualView == null) {
            return null;
        }
        View actualView = viewBinder.actualView;
        ViewGroup parent = (ViewGroup) actualView.getParent();
        if (parent != null) {
            parent.removeView(actualView);
        }
        NativeViewHolder holder = NativeViewHolder.fromViewBinder(actualView, viewBinder);
        if (holder.titleView != null) {
            holder.titleView.setText(getTitle());
        }
        if (holder.textView != null) {
            holder.textView.setText(getDescriptionText());
        }
        if (holder.callToActionView != null) {
            holder.callToActionView.setText(getCallToActionText());
        }
        if (holder.advertiserView != null) {
            holder.advertiserView.setText(getAdFrom());
        }
        NativeAdView adView = new NativeAdView(actualView.getContext());
        adView.addView(actualView);
        adView.setHeadlineView(holder.titleView);
        adView.setBodyView(holder.textView);
        adView.setCallToActionView(holder.callToActionView);
        adView.setAdvertiserView(holder.advertiserView);
        adView.setIconView(holder.adIconView);
        adView.setNativeAd(mNativeAd);
        mNativeAdView = adView;
        return adView;
    }

    @Override
    public void destroy() {
        if (mNativeAdView != null) {
            mNativeAdView.destroy();
            mNativeAdView = null;
        }
        if (mNativeAd != null) {
            mNativeAd.setOnPaidEventListener(null);
            mNativeAd.destroy();
            mNativeAd = null;
        }
        mLoadListener = null;
    }
}
