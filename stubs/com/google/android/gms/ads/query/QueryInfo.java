// Stand-in for the Google Mobile Ads SDK (not served here): just enough for the app's code to run.
// The bidding signal: generate() hands back a stand-in query on the main looper.
package com.google.android.gms.ads.query;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

public final class QueryInfo {
    private QueryInfo() {
    }

    public static void generate(Context context, AdFormat adFormat, AdRequest adRequest, QueryInfoGenerationCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(new QueryInfo()));
    }

    public String getQuery() {
        return "stand-in";
    }
}
