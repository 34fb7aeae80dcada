/*
 * Adapts a native ad loader to the mediation adapter contract so a native ad can be shown
 * full-screen as an interstitial. Loading goes through the loader, and its results are relayed to
 * the caller's load listener on the main thread. The loaded ad lives in AdCacheManager under the
 * loader's cache key. show looks up that cache entry, registers an interaction listener under the
 * same key, and starts the configured native interstitial activity with the key as an extra. Each
 * callback reads the current listener field and does nothing when it is null.
 */
package org.syvato.mediation.mediation.nInter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.syvato.mediation.mediation.basic.SdkContext;
import org.syvato.mediation.mediation.basic.api.AdError2;
import org.syvato.mediation.mediation.basic.api.AdWrapper;
import org.syvato.mediation.mediation.basic.api.BaseAd;
import org.syvato.mediation.mediation.basic.api.ErrorCodes;
import org.syvato.mediation.mediation.basic.cloud.BasicPropConfig;
import org.syvato.mediation.mediation.basic.common.AdCacheManager;
import org.syvato.mediation.mediation.basic.common.AdEventListener;
import org.syvato.mediation.mediation.basic.common.MediationAdapter;
import org.syvato.mediation.mediation.basic.common.AdLoadListener;
import org.syvato.mediation.mediation.basic.common.AdRequest2;
import org.syvato.mediation.mediation.basic.log.AdLogEvent;
import org.syvato.mediation.mediation.basic.log.AdEventInfo;
import org.syvato.mediation.mediation.nativeAd.BusinessNativeAdListener;
import org.syvato.mediation.mediation.nativeAd.NativeAdLoadListener;
import org.syvato.mediation.mediation.nativeAd.NativeAdLoader;
import org.syvato.mediation.mediation.nativeAd.NativeAdRequest;

public class NativeInterAd implements MediationAdapter {
    private static final String TAG = "Luna.NativeInterAd";

    private final NativeAdLoader mNVNative;
    private final String adUnitId;
    private AdEventListener mEventListener;
    private AdLoadListener mLoadListener;


    public NativeInterAd(String adUnitId) {
        this.adUnitId = adUnitId;
        mNVNative = new NativeAdLoader(adUnitId);

        // Registered once in the constructor. It posts to the main thread and reads mLoadListener
        // only when the posted task runs, so a listener set after load still receives the result.
        mNVNative.setNativeLoadListener(new NativeAdLoadListener() {
            @Override
            public void onNativeAdLoaded() {
                SdkContext.getInstance().runOnMain(() -> {
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoaded();
                    }
                });
            }

            @Override
            public void onNativeAdLoadFail(AdError2 error) {
                SdkContext.getInstance().runOnMain(() -> {
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoadFail(error);
                    }
                });
            }
        });
    }

    @Override
    public String getAdType() {
        return "NI";
    }

    @Override
    public AdEventInfo getTrackInfo() {
        return mNVNative != null ? mNVNative.getTrackInfo() : null;
    }

    @Override
    public void load() {
        load(null);
    }

    @Override
    public void setEventListener(AdEventListener mEventListener) {
        this.mEventListener = mEventListener;
    }

    @Override
    public void setLoadListener(AdLoadListener mLoadListener) {
        this.mLoadListener = mLoadListener;
    }

    /**
     * Sets the display unit id on the loader and, if an ad is already cached under the loader's
     * key, on that ad's tracking info, which is then written back through setTrackerInfo.
     */
    @Override
    public void setShowUnitId(String showUnitId) {
        if (mNVNative != null) {
            mNVNative.setShowUnitId(showUnitId);
            AdWrapper cacheT = AdCacheManager.getInstance().getCacheT(mNVNative.getCacheKey());
            if (cacheT != null) {
                BaseAd baseAd = cacheT.getBaseAd();
                if (baseAd != null) {
                    AdEventInfo adEventInfo = baseAd.getTrackerInfo();
                    adEventInfo.setShowUnitId(showUnitId);
                    cacheT.getBaseAd().setTrackerInfo(adEventInfo);
                }
            }

        }
    }

    @Override
    public void show(Activity activity) {
        // A null activity falls back to the current top activity. If there is none, the show fails
        // with code 2005, reported both to the event listener and to the loader's impression
        // record.
        if (activity == null) {
            activity = SdkContext.getInstance().getTopActivity();
        }
        if (activity == null) {
            if (mEventListener != null) {
                mEventListener.onAdVideoError(ErrorCodes.getErrorCode("2005"));
            }
            mNVNative.recordImpressionFail(ErrorCodes.getErrorCode("2005"));
            return;
        }
        // If nothing is cached under the key, or the entry holds no ad, the show fails with code
        // 2009. Only the loader records it; the event listener gets no callback.
        AdWrapper cacheT = AdCacheManager.getInstance().getCacheT(mNVNative.getCacheKey());
        if (cacheT == null) {
            mNVNative.recordImpressionFail(ErrorCodes.getErrorCode("2009"));
            return;
        }
        if (cacheT.getBaseAd() == null) {
            mNVNative.recordImpressionFail(ErrorCodes.getErrorCode("2009"));
            return;
        }

        // Maps ad interactions to the event listener: impression to onAdShow, click to onAdClick,
        // video end to onAdClose and impression failure to onAdVideoError. Most are posted to the
        // main thread, but onImpressedFail calls the listener on whatever thread invokes it.
        // Dislike, video start and progress are ignored.
        BaseAd.AdInteractionListener listener = new BaseAd.AdInteractionListener() {
            @Override
            public void onAdImpressed() {
                SdkContext.getInstance().runOnMain(() -> {
                    if (mEventListener != null) {
                        mEventListener.onAdShow(null);
                    }
                });
            }

            @Override
            public void onAdDislikeButtonClick() {
            }

            @Override
            public void onAdClicked(View clickView) {
                SdkContext.getInstance().runOnMain(() -> {
                    if (mEventListener != null) {
                        mEventListener.onAdClick(null);
                    }
                });
            }

            @Override
            public void onImpressedFail(AdError2 error) {
                if (mEventListener != null) {
                    mEventListener.onAdVideoError(error);
                }
            }

            @Override
            public void onAdVideoStart() {

            }

            @Override
            public void onAdVideoProgress(int percent) {

            }

            @Override
            public void onAdVideoEnd() {
                SdkContext.getInstance().runOnMain(() -> {
                    if (mEventListener != null) {
                        mEventListener.onAdClose(null);
                    }
                });
            }

            @Override
            public void onDeeplinkCallback(boolean isSuccess) {
                SdkContext.getInstance().runOnMain(() -> {
                    if (mEventListener != null) {
                        AdEventListener adEventListener = mEventListener;
                    }
                });
            }

        };
        // adImpressionAndShow and the listener registration both run before the activity class is
        // checked, so they happen even when the launch below fails.
        AdLogEvent.AdLogEventBuilder builder = new AdLogEvent.AdLogEventBuilder();
        builder.adImpressionAndShow(cacheT.getBaseAd().getTrackerInfo());
        AdCacheManager.getInstance().addEvent(mNVNative.getCacheKey(), listener);
        // If no native interstitial activity class is configured, or startActivity throws, the
        // show fails with code 2007 to the event listener. The loader's impression record is not
        // updated on these paths.
        if (SdkContext.getInstance().getNativeInterClass() == null) {
            if (mEventListener != null) {
                mEventListener.onAdVideoError(ErrorCodes.getErrorCode("2007"));
            }
            return;
        }
        try {
            // The activity receives only the cache key, under the extra name cache_id, not the ad
            // itself.
            Intent intent = new Intent(activity, SdkContext.getInstance().getNativeInterClass());
            intent.putExtra("cache_id", mNVNative.getCacheKey());
            activity.startActivity(intent);
        } catch (Exception e) {
            if (mEventListener != null) {
                mEventListener.onAdVideoError(ErrorCodes.getErrorCode("2007"));
            }
        }
    }

    @Override
    public void load(AdRequest2 adRequest) {
        // With the native switch off, the load fails with code 3007, posted to the main thread,
        // and the loader is never called.
        if (!BasicPropConfig.getInstance().getNativeEnable()) {
            SdkContext.getInstance().runOnMain(() -> {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadFail(ErrorCodes.getErrorCode("3007"));
                }
            });
            return;
        }
        if (mNVNative != null) {
            // The request id is set both on the load manager and on the request built below.
            if (adRequest != null) {
                mNVNative.getAdLoadManager().setRequestId(adRequest.requestId);
            }
            NativeAdRequest request = new NativeAdRequest();
            // load() passes no request, so request id and params are optional
            if (adRequest != null) {
                request.requestId = adRequest.requestId;
                request.loadParams.putAll(adRequest.loadParams);
            }
            // The business listener is replaced on every load. It forwards results to the loader's
            // native load listener, which the constructor set, so a result reaches mLoadListener
            // after two main-thread posts.
            mNVNative.setBusinessNativeListener(new BusinessNativeAdListener() {
                @Override
                public void onNativeAdLoaded() {
                    SdkContext.getInstance().runOnMain(() -> {
                        if (mNVNative.getNativeLoadListener() != null) {
                            mNVNative.getNativeLoadListener().onNativeAdLoaded();
                        }
                    });
                }

                @Override
                public void onNativeAdLoadFail(AdError2 error) {
                    SdkContext.getInstance().runOnMain(() -> {
                        if (mNVNative.getNativeLoadListener() != null) {
                            mNVNative.getNativeLoadListener().onNativeAdLoadFail(error);
                        }
                    });
                }
            });
            mNVNative.loadAd(request);
        }
    }
}
