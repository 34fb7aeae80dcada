// Stand-in for the Unity Ads SCAR adapter library (not served here): just enough for the app's code to run.
// Loads one SCAR ad: reports it loaded on the main looper.
package ads.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.info.AdInfo2;
import ads.info.AdLoadListener;
import app.ads2.AdRequestFactory;
import com.unity3d.scar.adapter.common.GmaBridge;
import com.unity3d.scar.adapter.common.ScarRewardedAdListener;

public class RewardedAdLoader {
    public RewardedAdLoader(Context context, AdRequestFactory requestFactory, AdInfo2 adInfo, GmaBridge gmaBridge, ScarRewardedAdListener listener) {
    }

    public void loadAd(AdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onAdLoaded);
    }
}
