// Stand-in for the Mintegral SDK (not served here): just enough for the app's code to run.
package com.mbridge.msdk.out;

public interface MBSplashLoadListener {
    void isSupportZoomOut(MBridgeIds ids, boolean zoomOut);

    void onLoadFailed(MBridgeIds ids, String errorMsg, int type);

    void onLoadSuccessed(MBridgeIds ids, int type);
}
