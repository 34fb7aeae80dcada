// Stand-in for the Unity Ads SCAR adapter library (not served here): just enough for the app's code to run.
// Base of the app's SCAR adapters: keeps the signals collector, the bridge and the loaded ads by id.
package com.unity3d.scar.adapter.common;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public abstract class ScarAdapterBase<M> {
    protected Object signalsCollector;
    protected final Map<String, Object> loadedAds = new HashMap<>();
    protected final GmaBridge gmaBridge;

    public ScarAdapterBase(GmaBridge gmaBridge) {
        this.gmaBridge = gmaBridge;
    }

    public abstract void loadInterstitialAd(Context context, M adMetadata, ScarInterstitialAdListener listener);

    public abstract void loadRewardedAd(Context context, M adMetadata, ScarRewardedAdListener listener);
}
