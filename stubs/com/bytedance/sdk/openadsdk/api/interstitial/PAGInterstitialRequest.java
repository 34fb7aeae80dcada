// Stand-in for the Pangle SDK (not served here): just enough for the app's code to run.
package com.bytedance.sdk.openadsdk.api.interstitial;

public class PAGInterstitialRequest {
}
