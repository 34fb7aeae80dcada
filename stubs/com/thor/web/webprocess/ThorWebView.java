// Stand-in for ThorWebView of the "thor" WebView library (com.thor.web.webprocess), which is not served by any
// reachable registry: a plain android.webkit.WebView with the two members the app calls.
package com.thor.web.webprocess;

import android.content.Context;
import android.webkit.WebViewClient;

public class ThorWebView extends android.webkit.WebView {

    public ThorWebView(Context context) {
        super(context);
    }

    /** Clears what the last page left (history, the page itself) so the pool can hand the view out again. */
    public void reset() {
        stopLoading();
        clearHistory();
        loadUrl("about:blank");
    }

    public void setCustomWebViewClient(WebViewClient client) {
        setWebViewClient(client);
    }
}
