// Stand-in for the InMobi SDK (not served here): just enough for the app's code to run.
package com.inmobi.sdk;

public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
