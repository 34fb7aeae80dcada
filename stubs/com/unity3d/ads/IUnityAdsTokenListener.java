// Stand-in for the Unity Ads SDK (not served here): just enough for the app's code to run.
package com.unity3d.ads;

public interface IUnityAdsTokenListener {
    void onUnityAdsTokenReady(String token);
}
