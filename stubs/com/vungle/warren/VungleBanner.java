// Stand-in for the Vungle SDK 6.x (not served here): just enough for the app's code to run.
// A plain View.
package com.vungle.warren;

import android.content.Context;
import android.view.View;

public class VungleBanner extends View {
    public VungleBanner(Context context) {
        super(context);
    }

    public void destroyAd() {
    }
}
