// Stand-in for the Unity Ads SCAR adapter library (not served here): just enough for the app's code to run.
// Loads one SCAR ad from its QueryInfo: reports it loaded on the main looper.
package ads.scar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.info.AdInfo2;
import ads.info.AdLoadListener;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.GmaBridge;
import com.unity3d.scar.adapter.common.ScarRewardedAdListener;

public class ScarInterstitialAd {
    public ScarInterstitialAd(Context context, QueryInfo queryInfo, AdInfo2 adInfo, GmaBridge gmaBridge, ScarRewardedAdListener listener) {
    }

    public void loadAd(AdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onAdLoaded);
    }
}
