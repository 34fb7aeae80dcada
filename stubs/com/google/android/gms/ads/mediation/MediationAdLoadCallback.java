// Stand-in for the Google Mobile Ads SDK (not served here): just enough for the app's code to run.
// Custom-event side: how an ad the app loads for the SDK's mediation reports back.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface MediationAdLoadCallback<MediationAdT, MediationAdCallbackT> {
    MediationAdCallbackT onSuccess(MediationAdT mediationAd);

    void onFailure(AdError adError);
}
