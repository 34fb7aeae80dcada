// Stand-in for the Google Mobile Ads SDK (not served here): just enough for the app's code to run.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

public final class MediationNativeAdConfiguration {
    private final Context context;
    private final Bundle serverParameters;

    public MediationNativeAdConfiguration(Context context, Bundle serverParameters) {
        this.context = context;
        this.serverParameters = serverParameters;
    }

    public Context getContext() {
        return context;
    }

    public Bundle getServerParameters() {
        return serverParameters;
    }
}
