// Stand-in for the Google Mobile Ads SDK (not served here): just enough for the app's code to run.
// A native ad the app loads for the SDK's mediation, described through these setters. The stand-in
// renders nothing, so it keeps none of them; the view and click hooks are the subclass's.
package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.formats.NativeAd;

import java.util.List;
import java.util.Map;

public abstract class UnifiedNativeAdMapper {
    public void setHeadline(String headline) {
    }

    public void setBody(String body) {
    }

    public void setAdvertiser(String advertiser) {
    }

    public void setPrice(String price) {
    }

    public void setStarRating(Double starRating) {
    }

    public void setCallToAction(String callToAction) {
    }

    public void setExtras(Bundle extras) {
    }

    public void setStore(String store) {
    }

    public void setIcon(NativeAd.Image icon) {
    }

    public void setImages(List<NativeAd.Image> images) {
    }

    public void trackViews(View containerView, Map<String, View> clickableAssetViews, Map<String, View> nonClickableAssetViews) {
    }

    public void handleClick(View view) {
    }

    public void recordImpression() {
    }
}
