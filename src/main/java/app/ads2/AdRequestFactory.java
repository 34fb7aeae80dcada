/*
 * Builds AdMob ad requests that carry the request agent and the AdMob network extras from the held
 * config. Both create methods finish the same shared builder, and one of them sets an ad string
 * first.
 */
package app.ads2;

import adconfig.AdRequestConfig;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public class AdRequestFactory {
    public AdRequestConfig requestConfig;

    public AdRequestFactory( AdRequestConfig requestConfig) {
        this.requestConfig = requestConfig;
    }

    public AdRequest createRequest() {
        return createRequestBuilder().build();
    }

    public AdRequest createRequestWithAdString( String adString) {
        return createRequestBuilder().setAdString(adString).build();
    }

    /**
     * The config is read on every call, so replacing requestConfig changes later requests. Callers
     * may add more options to the returned builder before they build it.
     */
    public AdRequest.Builder createRequestBuilder() {
        return new AdRequest.Builder()
                .setRequestAgent(requestConfig.getRequestAgent())
                .addNetworkExtrasBundle(AdMobAdapter.class, requestConfig.getNetworkExtras());
    }
}
