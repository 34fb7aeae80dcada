// Stand-in for the Mintegral SDK (not served here): just enough for the app's code to run.
// No assets: the texts are empty.
package com.mbridge.msdk.out;

public class Campaign {
    public String getAppName() {
        return null;
    }

    public String getAppDesc() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public String getAdCall() {
        return null;
    }

    public int getAdchoiceSizeWidth() {
        return 0;
    }

    public int getAdchoiceSizeHeight() {
        return 0;
    }
}
