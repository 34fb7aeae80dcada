/*
 * Adapts an Ad Manager rewarded ad to the mediation rewarded contract. load validates and trims
 * the "parameter" server value, and createAndLoadRewardAd requests a RewardedAd using the context
 * from SdkContext. On success the ad is kept in rewardedAd, and onSuccess's return value becomes
 * rewardedAdCallback. showAd must follow that success. It needs a loaded ad and an Activity, then
 * installs a FullScreenContentCallback and a reward listener that translate the ad's lifecycle
 * into mediation events, including the video start and completion signals.
 */
package org.syvato.mediation.googleAd.adx;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import org.syvato.mediation.mediation.basic.SdkContext;

public class GoogleAdManagerRewardedAd implements MediationRewardedAd {
    private static final String TAG = "Luna.GoogleAdManagerRewardedAd";
    @NonNull
    private final MediationRewardedAdConfiguration rewardedAdConfiguration;
    @NonNull
    private final MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback;
    /**
     * Assigned from the return value of onSuccess. Every relay checks it for null, so events are
     * dropped until a load has succeeded.
     */
    private MediationRewardedAdCallback rewardedAdCallback;
    /**
     * Non-null only after a successful load; showAd uses it as its readiness test.
     */
    private RewardedAd rewardedAd;

    public GoogleAdManagerRewardedAd(@NonNull MediationRewardedAdConfiguration rewardedAdConfiguration,
                                     @NonNull MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback) {
        this.rewardedAdConfiguration = rewardedAdConfiguration;
        this.mediationAdLoadCallback = mediationAdLoadCallback;
    }

    private void createAndLoadRewardAd(Context context, String placementId, MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback) {
        try {
            AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();
            RewardedAd.load(SdkContext.getContext(), placementId, request,
                    new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                            // Cleared so that showAd reports the ad as not ready after a failed
                            // load, even if an earlier load succeeded.
                            rewardedAd = null;
                            if (mediationAdLoadCallback != null) {
                                mediationAdLoadCallback.onFailure(adError);
                            }
                        }

                        @Override
                        public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                            // The outer field is qualified because the parameter shares its name.
                            // It is stored before onSuccess so the ad is present if showAd follows
                            // immediately.
                            GoogleAdManagerRewardedAd.this.rewardedAd = rewardedAd;

                            if (mediationAdLoadCallback != null) {
                                rewardedAdCallback =
                                        mediationAdLoadCallback.onSuccess(GoogleAdManagerRewardedAd.this);
                            }
                        }
                    });
        } catch (Exception e) {
            // Exceptions thrown while building the request or starting the load become code 104
            // with the exception's message.
            AdError error = new AdError(104, e.getLocalizedMessage(), "com.google.android.gms.ads");
            mediationAdLoadCallback.onFailure(error);
        }
    }

    public void load() {
        Context context = rewardedAdConfiguration.getContext();
        // The ad unit ID is read from the "parameter" key, as in the other formats.
        String placementId = rewardedAdConfiguration.getServerParameters().getString("parameter");
        if (TextUtils.isEmpty(placementId)) {
            AdError error = new AdError(100, "Missing or Invalid Placement ID.", "com.google.android.gms.ads");
            Log.w(TAG, error.getMessage());
            mediationAdLoadCallback.onFailure(error);
            return;
        }
        String trim = placementId.trim();
        createAndLoadRewardAd(context, trim, mediationAdLoadCallback);
    }

    @Override
    public void showAd(@NonNull Context context) {
        // Without a loaded ad, code 105 is reported if a callback exists, and nothing is shown.
        if (rewardedAd == null) {
            AdError adError = new AdError(105, "Rewarded ad is not yet ready to be shown.", "com.google.android.gms.ads");
            if (rewardedAdCallback != null) {
                rewardedAdCallback.onAdFailedToShow(adError);
            }
            return;
        }
        // Showing needs an Activity. Any other context is rejected with code 105 and a message
        // that differs from the not-loaded case.
        if (!(context instanceof Activity)) {
            AdError adError = new AdError(105, "google Rewarded ad is not yet ready to be shown.", "com.google.android.gms.ads");
            if (rewardedAdCallback != null) {
                rewardedAdCallback.onAdFailedToShow(adError);
            }
            return;
        }
        // Installed before show so that the opened, impression and dismissal events produced by
        // showing reach rewardedAdCallback.
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                if (rewardedAdCallback != null) {
                    rewardedAdCallback.reportAdClicked();
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                if (rewardedAdCallback != null) {
                    rewardedAdCallback.onAdClosed();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                if (rewardedAdCallback != null) {
                    rewardedAdCallback.onAdFailedToShow(adError);
                }
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                if (rewardedAdCallback != null) {
                    rewardedAdCallback.reportAdImpression();
                    // The impression doubles as the video-start signal, so mediation sees
                    // reportAdImpression and then onVideoStart.
                    rewardedAdCallback.onVideoStart();
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                if (rewardedAdCallback != null) {
                    rewardedAdCallback.onAdOpened();
                }
            }
        });
        // The cast holds because non-Activity contexts returned early above. The listener passed
        // here fires when the user earns the reward.
        rewardedAd.show((Activity) context, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                if (rewardedAdCallback != null) {
                    // Video completion is reported before the reward, so mediation sees
                    // onVideoComplete followed by onUserEarnedReward carrying the ad's RewardItem.
                    rewardedAdCallback.onVideoComplete();
                    rewardedAdCallback.onUserEarnedReward(rewardItem);
                }
            }
        });
    }
}
