// Stand-in for the Pangle SDK (not served here): just enough for the app's code to run.
// No assets: the texts and icon are empty, the media view is a plain View.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.view.View;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

public class PAGNativeAdData {
    public String getTitle() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public String getButtonText() {
        return null;
    }

    public PAGImageItem getIcon() {
        return null;
    }

    public View getMediaView() {
        return new View(PAGSdk.appContext);
    }
}
