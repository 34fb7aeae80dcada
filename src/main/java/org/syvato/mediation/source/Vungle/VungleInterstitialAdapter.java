/*
 * Wraps Vungle full-screen ads as a mediation interstitial adapter. loadNetworkAd checks the
 * placement, records the mute flag and waits for VungleInitManager to initialize. It then posts a
 * Vungle.loadAd request whose result goes to mLoadListener. show later plays the cached ad with a
 * new VunglePlayCallback that forwards playback events only to the interstitial listener. Whether
 * an ad is cached is always decided by the SDK, through canPlayAd, for the placement id.
 */
package org.syvato.mediation.source.Vungle;

import android.app.Activity;
import android.text.TextUtils;

import com.vungle.warren.AdConfig;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import java.util.Map;
import java.util.Objects;

import ads.AdErrorFactory;
import core.AppContextProvider;
import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.baseApi.source.interstitial.InterstitialAdapter;

public class VungleInterstitialAdapter extends InterstitialAdapter {

    private static final String TAG = "Ceres.VungleInterstitialAdapter";
    /**
     * This flag is set during load and read in show, so the mute choice from the server extras
     * applies when the ad plays. It stays false when the key is absent.
     */
    private boolean isMute;

    @Override
    public void loadNetworkAd(Map<String, Object> map) {
        if (TextUtils.isEmpty(mPlacementId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10040", "vungle unitId is empty.");
            }
            return;
        }
        if (map != null && map.containsKey("IS_MUTE")) {
            Object o = map.get("IS_MUTE");
            // A present but null value throws NullPointerException, and a value that is not a
            // Boolean fails the cast below.
            Objects.requireNonNull(o);
            isMute = (boolean) o;
        }

        // The load is only started from initSuccess. An init failure is reported with code "10300"
        // together with the init message.
        VungleInitManager.getInstance().initIfNeeded(new NetworkInitializer.InitListener() {
            @Override
            public void initSuccess() {
                startLoadAd();
            }

            @Override
            public void initFail(String message) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("10300", message);
                }
            }
        });

    }

    private void startLoadAd() {
        // The load request is posted rather than run directly, the same way the init manager posts
        // Vungle.init.
        AppContextProvider.getInstance().post(() -> {
            LoadAdCallback loadAdCallback = new LoadAdCallback() {

                @Override
                public void onAdLoad(String id) {
                    if (mLoadListener != null) {
                        // No ad object is passed. Readiness is checked later through isAdReady or
                        // canPlayAd.
                        mLoadListener.onAdLoaded(null);
                    }
                }

                @Override
                public void onError(String id, VungleException exception) {
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoadError(String.valueOf(exception.getExceptionCode()), exception.getLocalizedMessage());
                    }
                }
            };
            Vungle.loadAd(mPlacementId, loadAdCallback);
        });
    }

    @Override
    public void destroy() {

    }

    @Override
    public String getNetworkName() {
        return VungleInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getNetworkId() {
        return VungleInitManager.getInstance().getSourceId();
    }

    @Override
    public String getAdapterVersion() {
        return VungleInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public void show(Activity activity) {
        // Playing requires both an ad cached by the SDK and a non-null activity. Otherwise error
        // "10530" is passed to onInterstitialAdLoaded on the custom listener, and nothing is
        // played.
        if (!Vungle.canPlayAd(mPlacementId) || activity == null) {
            if (mCustomInterstitialEventListener != null) {
                mCustomInterstitialEventListener.onInterstitialAdLoaded(AdErrorFactory.fromCode("10530"));
            }
            return;
        }
        // A new callback is made for every show, and only its interstitial listener is set, so its
        // banner and reward branches stay silent.
        VunglePlayCallback playCallback = new VunglePlayCallback(TAG);
        playCallback.setInterstitialEventListener(mCustomInterstitialEventListener);

        AdConfig adConfig = new AdConfig();
        // The mute flag from the last load is applied here, at play time, not when the ad is
        // loaded.
        adConfig.setMuted(isMute);
        Vungle.playAd(mPlacementId, adConfig, playCallback);
    }

    @Override
    public String getAdapterTag() {
        return "vun1";
    }

    @Override
    public String getNetworkTag() {
        return VungleInitManager.getInstance().getSourceTag();
    }

    @Override
    public boolean isAdReady() {
        return Vungle.canPlayAd(mPlacementId);
    }
}
