// Stand-in for the Mintegral SDK (not served here): just enough for the app's code to run.
// A plain View.
package com.mbridge.msdk.nativex.view;

import android.content.Context;
import android.view.View;

import com.mbridge.msdk.out.Campaign;

public class MBMediaView extends View {
    public MBMediaView(Context context) {
        super(context);
    }

    public void setNativeAd(Campaign campaign) {
    }
}
