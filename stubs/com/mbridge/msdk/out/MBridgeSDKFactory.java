// Stand-in for the Mintegral SDK (not served here): just enough for the app's code to run.
package com.mbridge.msdk.out;

import com.mbridge.msdk.system.MBridgeSDK;

public final class MBridgeSDKFactory {
    private static final MBridgeSDK SDK = new MBridgeSDK();

    private MBridgeSDKFactory() {
    }

    public static MBridgeSDK getMBridgeSDK() {
        return SDK;
    }
}
