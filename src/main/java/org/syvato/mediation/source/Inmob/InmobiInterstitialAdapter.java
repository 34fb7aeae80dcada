/*
 * Connects the network's interstitial ad to the mediation InterstitialAdapter contract.
 * loadNetworkAd checks the placement id, initializes through InmobiInitManager, and then runs
 * startLoadAd on the main thread. startLoadAd creates a new InMobiInterstitial whose listener
 * stores it only once the load succeeds. isAdReady reports whether an ad is stored, and show
 * either plays it or reports error 10530. Dismissal and destroy both clear the stored ad, so
 * isAdReady stays false until the next successful load.
 */
package org.syvato.mediation.source.Inmob;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Map;

import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.baseApi.source.interstitial.InterstitialAdapter;

import ads.AdErrorFactory;
import core.AppContextProvider;

public class InmobiInterstitialAdapter extends InterstitialAdapter {
    private static final String TAG = "Ceres."+ InmobiInterstitialAdapter.class.getSimpleName();

    /**
     * Holds only an interstitial whose load has succeeded; written from the SDK callback and read
     * by isAdReady and show.
     */
    private volatile InMobiInterstitial mInterstitialAd;

    @SuppressLint("LongLogTag")
    @Override
    public void loadNetworkAd(Map<String, Object> map) {
        // A null or empty placement fails with 10040 before any SDK initialization.
        if (TextUtils.isEmpty(mPlacementId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10040", "inmobi mediation unitId is empty.");
            }
            return;
        }

        InmobiInitManager.getInstance().initIfNeeded(new NetworkInitializer.InitListener() {
            @Override
            public void initSuccess() {
                // The init callback posts the load to the main thread, so startLoadAd itself
                // always runs there.
                AppContextProvider.getInstance().runOnMainThread(()->startLoadAd());
            }

            @Override
            public void initFail(String error) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("10300", error);
                }
            }
        });
    }

    @SuppressLint("LongLogTag")
    private void startLoadAd() {
        // The current context comes first and the app context is the fallback; without either the
        // load fails with 10030.
        Context mContext = AppContextProvider.getInstance().getCurrentContext();
        if(mContext==null){
            mContext= AppContextProvider.getAppContext();
        }
        if(mContext==null){
            if(mLoadListener!=null){
                mLoadListener.onAdLoadError("10030","context is null");
            }
            return;
        }
        try {
            // Kept in a local until onAdLoadSucceeded. A failed load therefore leaves any
            // previously ready ad in place. A non-numeric id makes Long.parseLong throw, which is
            // reported as 10060.
            InMobiInterstitial interstitial  = new InMobiInterstitial(mContext.getApplicationContext(), Long.parseLong(mPlacementId), new InterstitialAdEventListener() {
                @Override
                public void onAdDismissed(@NonNull InMobiInterstitial inMobiInterstitial) {
                    super.onAdDismissed(inMobiInterstitial);
                    // Clearing this makes isAdReady return false after the ad closes, until a new
                    // load succeeds.
                    mInterstitialAd = null;
                    if(mCustomInterstitialEventListener!=null){
                        mCustomInterstitialEventListener.onInterstitialAdClose();
                    }
                }

                @Override
                public void onAdDisplayFailed(@NonNull InMobiInterstitial inMobiInterstitial) {
                    super.onAdDisplayFailed(inMobiInterstitial);
                    if(mCustomInterstitialEventListener!=null){
                        // A display failure is reported through onInterstitialAdLoaded, carrying
                        // error 10530 with source code "500".
                        mCustomInterstitialEventListener.onInterstitialAdLoaded(AdErrorFactory.fromCodeWithSource("10530", "500", "onAdDisplayFailed"));
                    }
                }

                @Override
                public void onAdDisplayed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                    super.onAdDisplayed(inMobiInterstitial, adMetaInfo);
                    if(mCustomInterstitialEventListener!=null){
                        mCustomInterstitialEventListener.onInterstitialAdShow();
                    }
                }

                @Override
                public void onAdClicked(@NonNull InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                    super.onAdClicked(inMobiInterstitial, map);
                    if(mCustomInterstitialEventListener!=null){
                        mCustomInterstitialEventListener.onInterstitialAdClick();
                    }
                }

                // The impression goes only to super; shows are reported from onAdDisplayed
                // instead.
                @Override
                public void onAdImpression(@NonNull InMobiInterstitial inMobiInterstitial) {
                    super.onAdImpression(inMobiInterstitial);
                }

                @Override
                public void onAdLoadFailed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                    super.onAdLoadFailed(inMobiInterstitial, inMobiAdRequestStatus);
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoadError(inMobiAdRequestStatus.getStatusCode()+"", inMobiAdRequestStatus.getMessage());
                    }
                }

                @Override
                public void onAdLoadSucceeded(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                    super.onAdLoadSucceeded(inMobiInterstitial, adMetaInfo);
                    // Stored before the listener is told, so isAdReady is already true when
                    // onAdLoaded runs.
                    mInterstitialAd=inMobiInterstitial;
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoaded(null);
                    }
                }
            });
            interstitial.load();
        } catch (Exception e) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10060", "placementId is error");
            }
        }
    }

    @Override
    public String getNetworkName() {
        return InmobiInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getNetworkTag() {
        return InmobiInitManager.getInstance().getSourceTag();
    }


    @Override
    public String getNetworkId() {
        return InmobiInitManager.getInstance().getSourceId();
    }

    @Override
    public String getAdapterVersion() {
        return InmobiInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getAdapterTag() {
        return "imb1";
    }

    @Override
    public boolean isAdReady() {
        return mInterstitialAd!=null;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void show(Activity activity) {
        // Needs both a loaded ad and a non-null activity, although the activity itself is never
        // passed to the SDK's show.
        if(mInterstitialAd!=null && activity!=null){
            mInterstitialAd.show();
            return;
        }
        if(mCustomInterstitialEventListener!=null){
            // Showing with no ready ad or with a null activity is reported as error 10530.
            mCustomInterstitialEventListener.onInterstitialAdLoaded(AdErrorFactory.fromCode("10530"));
        }
    }

    @SuppressLint("LongLogTag")
    @Override
    public void destroy() {
        // Only drops the reference, which makes isAdReady return false.
        if(mInterstitialAd!=null){
            mInterstitialAd=null;
        }
    }
}
