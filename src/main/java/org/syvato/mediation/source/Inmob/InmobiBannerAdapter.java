/*
 * Connects the network's banner ad to the mediation BannerAdapter contract. loadNetworkAd checks
 * the placement id and asks the shared InmobiInitManager singleton to bring the SDK up. On
 * success, startLoadAd builds a fresh banner on the main thread, sizes it from the "SIZE" extra,
 * and forwards load, impression and click events to the inherited listeners. getBannerView hands
 * out whichever banner is current. destroy sets a flag that pending loads check and then releases
 * the banner, while the network metadata getters read from the init manager.
 */
package org.syvato.mediation.source.Inmob;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;

import java.util.Map;

import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.baseApi.source.banner.BannerAdapter;

import core.AppContextProvider;

public class InmobiBannerAdapter extends BannerAdapter {
    private static final String TAG = "Ceres."+InmobiBannerAdapter.class.getSimpleName();
    private final boolean firstGet= true;

    /**
     * Replaced on every load and cleared by destroy; volatile so a thread calling getBannerView or
     * destroy sees the latest banner written on the main thread.
     */
    private volatile InMobiBanner mBannerAd;
    /**
     * Set by destroy and never reset, so any load already queued to the main thread returns before
     * creating a banner.
     */
    private volatile boolean mDestroyed;


    /**
     * extraParams may be null. Failures come back through mLoadListener: 10030 when no context is
     * available, 10060 for any exception while creating or configuring the banner.
     */
    private void startLoadAd(final Map<String, Object> extraParams) {
        AppContextProvider.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mDestroyed) {
                    return;
                }
                // The current context is preferred and the app context is the fallback; only the
                // application context is handed to the SDK either way.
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
                    // Releases the banner from an earlier load before replacing it, so the adapter
                    // holds a single banner at a time.
                    if (mBannerAd != null) {
                        mBannerAd.destroy();
                    }
                    // Long.parseLong throws for a non-numeric id such as "abc"; the catch below
                    // turns that into error 10060.
                    mBannerAd = new InMobiBanner(mContext.getApplicationContext(), Long.parseLong(mPlacementId));

                    // Stays empty when the extra is missing or null, which falls to the default
                    // case. For example "300x250" gives 300 by 250, while "300X250" or "320x50"
                    // both end up at 320 by 50.
                    String size="";
                    if(extraParams!=null && extraParams.containsKey("SIZE")){
                        Object oSize=extraParams.get("SIZE");
                        if(oSize!=null){
                            size=oSize.toString();
                        }
                    }

                    switch (size){
                        case "320x100":
                            mBannerAd.setBannerSize(320, 100);
                            break;
                        case "728x90":
                            mBannerAd.setBannerSize(728, 90);
                            break;
                        case "468x60":
                            mBannerAd.setBannerSize(468, 60);
                            break;
                        case "300x250":
                            mBannerAd.setBannerSize(300, 250);
                            break;
                        default:
                            mBannerAd.setBannerSize(320, 50);
                            break;
                    }

                    // The SDK refreshes the banner every 60 seconds; startRefresh and stopRefresh
                    // do nothing, so this is the only place the rate is set.
                    mBannerAd.setRefreshInterval(60);
                    mBannerAd.setListener(new BannerAdEventListener() {
                        @Override
                        public void onAdClicked(@NonNull InMobiBanner inMobiBanner, Map<Object, Object> map) {
                            super.onAdClicked(inMobiBanner, map);
                            if(mCustomBannerEventListener!=null){
                                mCustomBannerEventListener.onBannerAdClick();
                            }
                        }

                        @Override
                        public void onAdImpression(@NonNull InMobiBanner inMobiBanner) {
                            super.onAdImpression(inMobiBanner);
                            // Impressions are reported through the base class's noticeShow rather
                            // than through a listener call.
                            noticeShow();
                        }

                        @Override
                        public void onAdLoadFailed(@NonNull InMobiBanner inMobiBanner, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                            super.onAdLoadFailed(inMobiBanner, inMobiAdRequestStatus);
                            if (mLoadListener != null) {
                                // The numeric status is sent as a string, for example 3 becomes
                                // "3", together with the SDK's message.
                                mLoadListener.onAdLoadError(inMobiAdRequestStatus.getStatusCode()+"", inMobiAdRequestStatus.getMessage());
                            }
                        }

                        @Override
                        public void onAdLoadSucceeded(@NonNull InMobiBanner inMobiBanner, @NonNull AdMetaInfo adMetaInfo) {
                            super.onAdLoadSucceeded(inMobiBanner, adMetaInfo);
                            if (mLoadListener != null) {
                                // No ad object is passed here; the host fetches the view through
                                // getBannerView.
                                mLoadListener.onAdLoaded(null);
                            }
                        }
                    });
                    // The outcome arrives later through the listener above, not from this call.
                    mBannerAd.load();
                } catch (Exception e) {
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoadError("10060", "placementId is error");
                    }
                }
            }
        });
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
        return "imbn";
    }

    /**
     * Returns null before the first load has built a banner or after destroy, and may return a
     * banner whose load is still in progress.
     */
    @Override
    public View getBannerView() {
        return mBannerAd;
    }

    @Override
    public void startRefresh() {

    }

    @Override
    public void stopRefresh() {

    }

    @Override
    public void loadNetworkAd(final Map<String, Object> serverExtras) {
        // A null or empty placement fails at once with 10040, and the SDK is never touched.
        if (TextUtils.isEmpty(mPlacementId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10040", "placementId is empty.");
            }
            return;
        }

        // On success the load continues in startLoadAd; on failure the init error text is reported
        // under code 10300.
        InmobiInitManager.getInstance().initIfNeeded(new NetworkInitializer.InitListener() {
            @Override
            public void initSuccess() {
                startLoadAd(serverExtras);
            }

            @Override
            public void initFail(String error) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("10300", error);
                }
            }
        });

    }

    /**
     * The listener is detached before destroy so that late SDK callbacks no longer reach this
     * adapter.
     */
    @Override
    public void destroy() {
        mDestroyed = true;
        if(mBannerAd!=null){
            mBannerAd.setListener(null);
            mBannerAd.destroy();
            mBannerAd=null;
        }
    }
}
