/*
 * Wraps one ad unit around a mediation adapter, from choosing the adapter through loading to
 * showing. A constructor picks the ad type, either given directly or resolved from the unit's
 * cloud placement tag, and initAdForType creates the matching adapter and a load request filled
 * from AdConfig2. doLoad checks the global and per-type switches before loading, and a successful
 * load puts this object in PreloadManager's cache. showAd attaches event forwarding to the
 * listener and shows the adapter on the current top activity; a close or video error marks the ad
 * destroyed.
 */
package ad.preload;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import org.syvato.mediation.mediation.appOpenAd.AppOpenAd2;
import org.syvato.mediation.mediation.appOpenAd.SplashAdRequest;
import org.syvato.mediation.mediation.basic.ReflectionAdapterRegistry;
import org.syvato.mediation.mediation.basic.SdkContext;
import org.syvato.mediation.mediation.basic.api.AdError2;
import org.syvato.mediation.mediation.basic.api.AdWrapper;
import org.syvato.mediation.mediation.basic.api.ErrorCodes;
import org.syvato.mediation.mediation.basic.cloud.BasicPropConfig;
import org.syvato.mediation.mediation.basic.cloud.UnitStrategyConfig;
import org.syvato.mediation.mediation.basic.common.AdEventListener;
import org.syvato.mediation.mediation.basic.common.AdLoadListener;
import org.syvato.mediation.mediation.basic.common.MediationAdapter;
import org.syvato.mediation.mediation.basic.log.AdEventInfo;
import org.syvato.mediation.mediation.h5Ad.H5InterAd;
import org.syvato.mediation.mediation.interAd.InterstitialLoadRequest;
import org.syvato.mediation.mediation.interAd.NvInterstitialAd;
import org.syvato.mediation.mediation.nInter.NativeInterAd;
import org.syvato.mediation.mediation.nativeAd.NativeAdRequest;
import org.syvato.mediation.mediation.brimeVikAd.BrimeVikAd;
import org.syvato.mediation.mediation.brimeVikAd.BrimeVikRequest;
import org.syvato.mediation.mediation.rewardVideoAd.NvRewardVideoAd;
import org.syvato.mediation.mediation.rewardVideoAd.RewardVideoLoadRequest;

public final class MediationAd extends BaseAd {
    /**
     * Ad type key such as "INTER" or "REWARD"; while it is empty, doLoad fails with 3001.
     */
    public String adapterType;

    /**
     * Set only by initAdForType for a known type, and cleared by destroy.
     */
    public MediationAdapter adInstance;

    public final AdConfig2 config;

    public static class MediationAdBuilder {
        public final String placementId;

        public String tag;

        public AdConfig2 config;

        /**
         * The default config comes from a fresh Builder: timeout 0, load type "REQUEST_REAL", no
         * URLs and a null mute flag.
         */
        public MediationAdBuilder(String placementId) {
            this.placementId = placementId;
            this.config = (new AdConfig2.Builder()).build();
        }

        public MediationAd build() {
            // An empty tag means the adapter type is resolved from the cloud placement tag;
            // otherwise the tag itself is used as the adapter type.
            return TextUtils.isEmpty(this.tag) ? new MediationAd(this.placementId, this.config) : new MediationAd(this.placementId, this.tag, this.config);
        }

        public MediationAdBuilder setConfig(AdConfig2 config) {
            this.config = config;
            return this;
        }

        public MediationAdBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public MediationAdBuilder(Context context, String placementId) {
            // This constructor also stores the context in SdkContext, which the other constructor
            // does not.
            SdkContext.getInstance().setContext(context);
            this.placementId = placementId;
            this.config = (new AdConfig2.Builder()).build();
        }
    }

    public MediationAd(String unitId, AdConfig2 config) {
        super(unitId);

        this.config = config;
        // A null config is allowed here, and loadType is then left unchanged.
        if (config != null) {
            this.loadType = config.getLoadType();
        }
        this.resolveAdapter();
    }

    public MediationAd(String unitId, String adapterType, AdConfig2 config) {
        super(unitId);

        this.adapterType = adapterType;
        this.config = config;
        // Unlike the other constructor, config is dereferenced without a check, so a null config
        // throws NullPointerException.
        this.loadType = config.getLoadType();
        // An empty explicit type falls back to resolution from the placement tag.
        if (TextUtils.isEmpty(this.adapterType)) {
            this.resolveAdapter();
        } else {
            this.initAdForType(this.adapterType);
        }

    }

    // Creates the adapter and load request for the ad type and fills the load params from the config.
    public final boolean initAdForType(String type) {
        // An unknown type matches no case and leaves adInstance and requestInfo as they were.
        switch (type) {
            case "H5":
                this.adInstance = new H5InterAd(this.unitId);
                // H5 reuses the native request type.
                this.requestInfo = new NativeAdRequest();
                break;
            case "INTER":
                this.adInstance = new NvInterstitialAd(this.unitId);
                this.requestInfo = new InterstitialLoadRequest();
                break;
            case "SPLASH":
                this.adInstance = new AppOpenAd2(this.unitId);
                this.requestInfo = new SplashAdRequest();
                break;
            case "REWARD":
                this.adInstance = new NvRewardVideoAd(this.unitId);
                this.requestInfo = new RewardVideoLoadRequest();
                break;
            case "NATIVEINTER":
                this.adInstance = new NativeInterAd(this.unitId);
                this.requestInfo = new NativeAdRequest();
                break;
            case "BRIMEVIK":
                this.adInstance = new BrimeVikAd(this.unitId);
                this.requestInfo = new BrimeVikRequest();
                break;
            default:
                break;
        }

        // Load params are filled only when both a request and a config exist, and only then does
        // the method return true; when config is null the adapter has still been created but false
        // is returned.
        if (this.requestInfo != null) {
            AdConfig2 adConfig = this.config;
            if (adConfig != null) {
                this.requestInfo.loadParams.put("IS_MUTE", adConfig.isMute());
                if (type.equals("NATIVEINTER")) {
                    // NATIVEINTER uses the native request class as H5 does; only this AD_TYPE
                    // entry sets its request apart.
                    this.requestInfo.loadParams.put("AD_TYPE", "NI");
                }

                this.requestInfo.loadParams.put("LOAD_TYPE", this.config.getLoadType());
                this.requestInfo.loadParams.put("TIME_OUT", this.config.getTimeout());
                // The content URL is added only when non-empty and the URL list only when
                // non-null, so otherwise adapters find those keys absent.
                if (!TextUtils.isEmpty(this.config.getContentUrl())) {
                    this.requestInfo.loadParams.put("CONTENT_URL", this.config.getContentUrl());
                }

                if (this.config.getMultiContentUrl() != null) {
                    this.requestInfo.loadParams.put("MULTI_CONTENT_URL", this.config.getMultiContentUrl());
                }

                return true;
            }
        }

        return false;
    }

    public void showAd() {
        // Any exception thrown while showing, including a failed listener cast, is reported
        // through onAdFailed.
        try {
            // With no top activity or no adapter, the listener gets onAdFailed and nothing is
            // shown.
            Activity activity = SdkContext.getInstance().getTopActivity();
            if (activity == null) {
                if (this.adListener != null) {
                    ((MediationAdListener) this.adListener).onAdFailed();
                }

                return;
            }

            MediationAdapter ad = this.adInstance;
            if (ad == null) {
                if (this.adListener != null) {
                    ((MediationAdListener) this.adListener).onAdFailed();
                }

                return;
            }

            // These callbacks run whenever the adapter fires them; any that fire after show
            // returns are outside the surrounding try.
            ad.setEventListener(new AdEventListener() {
                @Override
                public void onAdClick(AdWrapper wrapper) {
                    MediationAd.this.recordClick();
                }

                @Override
                public void onAdClose(AdWrapper wrapper) {
                    // Closing marks the ad destroyed before the listener hears of it.
                    MediationAd.this.destroyed = true;
                    if (MediationAd.this.adListener != null) {
                        ((MediationAdListener) MediationAd.this.adListener).onAdClosed();
                    }

                }

                @Override
                public void onAdShow(AdWrapper wrapper) {
                    // Both onAdShow and onAdVideoStart record an impression.
                    MediationAd.this.recordImpression();
                }

                @Override
                public void onAdVideoEnd(AdWrapper wrapper) {
                }

                @Override
                public void onAdVideoError(AdError2 error) {
                    MediationAd.this.destroyed = true;
                    if (MediationAd.this.adListener != null) {
                        ((MediationAdListener) MediationAd.this.adListener).onAdFailed();
                    }

                }

                @Override
                public void onAdVideoStart(AdWrapper wrapper) {
                    MediationAd.this.recordImpression();
                }

                @Override
                public void onDeeplinkCallback(AdWrapper wrapper, boolean success) {
                }

                @Override
                public void onReward(AdWrapper wrapper) {
                    // The reward is forwarded with a null RewardResult.
                    if (MediationAd.this.adListener != null) {
                        ((MediationAdListener) MediationAd.this.adListener).onReward(null);
                    }

                }
            });
            this.adInstance.show(activity);
        } catch (Exception e) {
            if (this.adListener != null) {
                this.adListener.onAdFailed();
            }
        }

    }

    @Override
    public AdEventInfo getStatistics() {
        // Network tracking info for the log events, or null when no adapter exists.
        MediationAdapter ad = this.adInstance;
        return ad != null ? ad.getTrackInfo() : null;
    }

    @Override
    public String getAdType() {
        MediationAdapter ad = this.adInstance;
        // Falls back to "I" when no adapter was created.
        return ad != null ? ad.getAdType() : "I";
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then the adapter is dropped, so a later doLoad fails with 3004
        // and a later showAd reports onAdFailed.
        super.destroy();
        this.adInstance = null;
    }

    @Override
    public void doLoad() {
        // Checks run in order and the first failure wins: ads switch off gives 3006, no adapter
        // type 3001, the type's own switch off 3007, no adapter 3004. For example, a REWARD ad
        // with rewards disabled fails with 3007 before the adapter is touched.
        if (!BasicPropConfig.getInstance().getAdsEnable()) {
            this.onLoadFailed(ErrorCodes.getErrorCode("3006"));
        } else if (TextUtils.isEmpty(this.adapterType)) {
            this.onLoadFailed(ErrorCodes.getErrorCode("3001"));
        } else {
            String type = this.adapterType;
            // Each ad type has its own switch in the cloud config
            switch (type) {
                case "REWARD":
                    if (!BasicPropConfig.getInstance().getRewardEnable()) {
                        this.onLoadFailed(ErrorCodes.getErrorCode("3007"));
                        return;
                    }
                    break;
                case "INTER":
                    if (!BasicPropConfig.getInstance().getInterstitialEnable()) {
                        this.onLoadFailed(ErrorCodes.getErrorCode("3007"));
                        return;
                    }
                    break;
                case "SPLASH":
                    if (!BasicPropConfig.getInstance().getAppOpenEnable()) {
                        this.onLoadFailed(ErrorCodes.getErrorCode("3007"));
                        return;
                    }
                    break;
                case "BRIMEVIK":
                    if (!BasicPropConfig.getInstance().getRewardInterstitialEnable()) {
                        this.onLoadFailed(ErrorCodes.getErrorCode("3007"));
                        return;
                    }
                    break;
                case "NATIVEINTER":
                    if (!BasicPropConfig.getInstance().getNativeInterEnable()) {
                        this.onLoadFailed(ErrorCodes.getErrorCode("3007"));
                        return;
                    }
                    break;
                case "H5":
                    if (!BasicPropConfig.getInstance().getH5Enable()) {
                        this.onLoadFailed(ErrorCodes.getErrorCode("3007"));
                        return;
                    }
                    break;
                // Types outside these six have no switch and go straight to the adapter check.
                default:
                    break;
            }

            if (this.adInstance == null) {
                this.onLoadFailed(ErrorCodes.getErrorCode("3004"));
            } else {
                this.adInstance.setLoadListener(new AdLoadListener() {
                    @Override
                    public void onAdLoadFail(AdError2 error) {
                        MediationAd.this.onLoadFailed(error);
                    }

                    @Override
                    public void onAdLoaded() {
                        // The ad is put in PreloadManager's cache under its unit id before load
                        // success is signalled.
                        PreloadManager.getInstance().addCachedAd(MediationAd.this.unitId, MediationAd.this);
                        MediationAd.this.onLoadSuccess();
                    }
                });
                // The adapter's request uses the same request id as this ad's tracker.
                this.requestInfo.requestId = this.eventReporter.getRequestId();
                this.adInstance.load(this.requestInfo);
            }
        }
    }

    // Looks up the adapter type from the unit's mediation placement tag.
    public final boolean resolveAdapter() {
        TextUtils.isEmpty(this.unitId);
        // No tag, or a tag with no registered adapter type, returns false and leaves adapterType
        // and adInstance unchanged.
        String placementTag = UnitStrategyConfig.getInstance().getMediationPlacementTag(this.unitId);
        if (!TextUtils.isEmpty(placementTag)) {
            String type = ReflectionAdapterRegistry.getAdapterType(placementTag);
            if (!TextUtils.isEmpty(type)) {
                this.adapterType = type;
                return this.initAdForType(type);
            }
        }

        return false;
    }

    @Override
    public void setShowUnitId(String adUnitId) {
        // The show unit id is kept here and also pushed to the adapter when one exists.
        this.showUnitId = adUnitId;
        MediationAdapter ad = adInstance;
        if (ad != null) {
            ad.setShowUnitId(adUnitId);
        }
    }
}
