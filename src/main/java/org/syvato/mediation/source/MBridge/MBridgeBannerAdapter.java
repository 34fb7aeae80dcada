/*
 * Adapts a Mintegral banner to the mediation layer's banner contract. loadNetworkAd checks
 * mPlacementId and has MBridgeInitManager initialize the SDK. startLoadAd then posts a task that
 * picks a context, splits mPlacementId into placement and unit ids, sizes and configures an
 * MBBannerView, and calls load. The view is kept in mbBannerView, returned by getBannerView and
 * released by destroy. Load results go to mLoadListener, impressions to noticeShow and clicks to
 * mCustomBannerEventListener; startRefresh and stopRefresh do nothing.
 */
package org.syvato.mediation.source.MBridge;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

import java.util.Map;

import org.syvato.mediation.common.baseApi.source.NetworkInitializer;
import org.syvato.mediation.common.baseApi.source.banner.BannerAdapter;

import core.AppContextProvider;

public class MBridgeBannerAdapter extends BannerAdapter {
    private static final String TAG = "Ceres.MintegralBannerAdapter";
    /**
     * Created afresh by each posted load that passes context and id checks; until then it is null,
     * so getBannerView returns null before the first such load.
     */
    private MBBannerView mbBannerView;
    /**
     * Second half of mPlacementId, written by the posted load task and passed to init.
     */
    private String unitId;

    @Override
    public void destroy() {
        if (mbBannerView != null) {
            // Detaching the listener before release stops events delivered through it from
            // reaching this adapter's listeners. Nulling the field makes getBannerView return
            // null.
            mbBannerView.setBannerAdListener(null);
            mbBannerView.release();
            mbBannerView = null;
        }
    }

    @Override
    public String getAdapterTag() {
        return "min";
    }

    @Override
    public String getAdapterVersion() {
        return MBridgeInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public View getBannerView() {
        return this.mbBannerView;
    }

    @Override
    public String getNetworkId() {
        return MBridgeInitManager.getInstance().getSourceId();
    }

    @Override
    public String getNetworkName() {
        return MBridgeInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getNetworkTag() {
        return MBridgeInitManager.getInstance().getSourceTag();
    }

    @Override
    public void loadNetworkAd(Map<String, Object> serverExtras) {
        // Checked here for an early failure and again inside the posted task, which reads the
        // field later.
        if (TextUtils.isEmpty(mPlacementId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("10040", "placementId is empty.");
            }
            return;
        }
        MBridgeInitManager.getInstance().initIfNeeded(new NetworkInitializer.InitListener() {
            @Override
            public void initFail(String error) {
                if (mLoadListener != null) {
                    // Init failures carry an empty code and only the SDK's error text.
                    mLoadListener.onAdLoadError("", error);
                }
            }

            @Override
            public void initSuccess() {
                startLoadAd(serverExtras);
            }
        });
    }


    @Override
    public void startRefresh() {

    }

    @Override
    public void stopRefresh() {

    }

    /**
     * serverExtras is captured by the Runnable and read there only for its SIZE entry.
     */
    private void startLoadAd(Map<String, Object> serverExtras){
        AppContextProvider.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                // Tries the activity context first and then the application context; if both are
                // null the load fails with 10030.
                Context context = AppContextProvider.getInstance().getActivityContext();
                if (context == null) {
                    context = AppContextProvider.getAppContext();
                }
                if (context == null) {
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoadError("10030", "context is null");
                    }
                    return;
                }
                if (TextUtils.isEmpty(mPlacementId)) {
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoadError("10040", "placementId is empty.");
                    }
                    return;
                }
                String placementId;
                try {
                    // mPlacementId has the form "placementId#unitId"
                    placementId = mPlacementId.split("#")[0];
                    // "p1#u1" gives placement p1 and unit u1, and "p1#u1#x" ignores the third
                    // part. "p1" or "p1#" leaves only one array element, because split drops
                    // trailing empty strings, so index 1 throws and the catch reports 10060 with
                    // the exception message. "#u1" parses, but its placement is empty.
                    unitId = mPlacementId.split("#")[1];
                    if (TextUtils.isEmpty(placementId) || TextUtils.isEmpty(unitId)) {
                        if (mLoadListener != null) {
                            mLoadListener.onAdLoadError("10040", "placementId or unitId.");
                            return;
                        }
                    }
                }catch (Exception e){
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoadError("10060", e.getMessage());
                    }
                    return;
                }
                mbBannerView = new MBBannerView(context);
                String size = "";
                // A missing or null SIZE leaves size as the empty string, which falls to the
                // 320x50 default, as does any unlisted value such as "320x480".
                if (serverExtras != null && serverExtras.containsKey("SIZE") && (serverExtras.get("SIZE") != null)) {
                    size = serverExtras.get("SIZE").toString();
                }
                BannerSize bannerSize;
                switch (size) {
                    case "300x250":
                        bannerSize = new BannerSize(5, 300, 250);
                        break;
                    case "320x100":
                        bannerSize = new BannerSize(5, 320, 100);
                        break;
                    case "728x90":
                        bannerSize = new BannerSize(5, 728, 90);
                        break;
                    case "468x60":
                        bannerSize = new BannerSize(5, 468, 60);
                        break;
                    default:
                        bannerSize = new BannerSize(5, 320, 50);
                        break;
                }
                // Width matches the parent, while the height is the banner's height converted from
                // dp to pixels: 250 dp at density 2.0 becomes 500 px.
                mbBannerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(bannerSize.getHeight())));
                mbBannerView.init(bannerSize, placementId, unitId);
                mbBannerView.setAllowShowCloseBtn(true);
                mbBannerView.setRefreshTime(0);
                mbBannerView.setBannerAdListener(new BannerAdListener() {
                    @Override
                    public void onLoadSuccessed(MBridgeIds mBridgeIds) {
                        if (mLoadListener != null) {
                            mLoadListener.onAdLoaded(null);
                        }
                    }

                    @Override
                    public void onLoadFailed(MBridgeIds mBridgeIds, String errorMsg) {
                        if (mLoadListener != null) {
                            mLoadListener.onAdLoadError("",errorMsg);
                        }
                    }

                    @Override
                    public void onLogImpression(MBridgeIds mBridgeIds) {
                        // Impressions go through the inherited noticeShow hook, not
                        // mCustomBannerEventListener.
                        noticeShow();
                    }

                    @Override
                    public void onClick(MBridgeIds mBridgeIds) {
                        if (mCustomBannerEventListener != null) {
                            mCustomBannerEventListener.onBannerAdClick();
                        }
                    }

                    @Override
                    public void onLeaveApp(MBridgeIds mBridgeIds) {

                    }

                    @Override
                    public void showFullScreen(MBridgeIds mBridgeIds) {

                    }

                    @Override
                    public void closeFullScreen(MBridgeIds mBridgeIds) {

                    }

                    @Override
                    public void onCloseBanner(MBridgeIds mBridgeIds) {

                    }
                });
                mbBannerView.load();
            }
        });
    }

    public static int dp2px(float dp) {
        // Uses the system display density and rounds to the nearest pixel by adding 0.5 before the
        // cast truncates. Example: 50 dp at density 2.625 gives 131.25 + 0.5 = 131.75, which
        // becomes 131.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5F);
    }
}
