// Stand-in for the Mintegral SDK (not served here): just enough for the app's code to run.
package com.mbridge.msdk.newinterstitial.out;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public interface NewInterstitialListener {
    void onLoadCampaignSuccess(MBridgeIds ids);

    void onResourceLoadSuccess(MBridgeIds ids);

    void onResourceLoadFail(MBridgeIds ids, String error);

    void onAdShow(MBridgeIds ids);

    void onShowFail(MBridgeIds ids, String error);

    void onAdClose(MBridgeIds ids, RewardInfo rewardInfo);

    void onAdCloseWithNIReward(MBridgeIds ids, RewardInfo rewardInfo);

    void onVideoComplete(MBridgeIds ids);

    void onEndcardShow(MBridgeIds ids);

    void onAdClicked(MBridgeIds ids);
}
