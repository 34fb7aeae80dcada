package org.syvato.mediation.mediation.h5Ad;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.syvato.mediation.mediation.basic.api.BaseAd;

/**
 * The WebView of an H5 ad. The first finished page counts as the impression; a link that is not
 * http(s) is opened as a deeplink and its result reported. Other events (clicks, close) are
 * reported by the hosting H5InterActivity.
 */
public class H5WebView extends WebView {
    private BaseAd.AdInteractionListener eventListener;
    private boolean impressed;

    /**
     * Base of the chrome client the host sets; it adds nothing to WebChromeClient.
     */
    public static class WebViewChromeClient extends WebChromeClient {
    }

    public H5WebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                boolean opened;
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                    opened = true;
                } catch (Exception e) {
                    opened = false;
                }
                if (eventListener != null) {
                    eventListener.onDeeplinkCallback(opened);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!impressed) {
                    impressed = true;
                    if (eventListener != null) {
                        eventListener.onAdImpressed();
                    }
                }
            }
        });
    }

    public void setEventListener(BaseAd.AdInteractionListener eventListener) {
        this.eventListener = eventListener;
    }
}
