// Stand-in for the Unity Ads SCAR adapter library (not served here): just enough for the app's code to run.
package ads.info;

public interface AdLoadListener {
    void onAdLoaded();
}
