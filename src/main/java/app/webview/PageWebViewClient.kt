/*
 * Routes a WebView's page, error, SSL and navigation events to an optional WebViewCallback, and
 * sends static resource requests through WebResourceCache before the network. onPageStarted stores
 * a start time that onPageFinished reads. Unless the listener claims a URL, navigation stays in
 * the same view through loadUrl. With no listener, as in views built by WebViewPool.createView,
 * SSL errors are cancelled.
 */
package app.webview

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.util.AppLog
import com.thor.web.webprocess.ThorWebView
import webview.WebViewCallback

class PageWebViewClient(val listener: WebViewCallback? = null) : WebViewClient() {

    /**
     * Set in onPageStarted and subtracted from the current time in onPageFinished; stays 0 until
     * the first page starts.
     */
    private var pageStartTime:Long = 0L
    private val logTag = "LpWebViewClient"


    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        val duration = System.currentTimeMillis() - pageStartTime
        // Image loading is switched back on once the page has finished, but only for ThorWebView
        // instances where it was off.
        if (view is ThorWebView) {
            if (!view.settings.loadsImagesAutomatically) {
                view.settings.loadsImagesAutomatically = true
            }
        }
        listener?.onPageFinished2(url)
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        pageStartTime = System.currentTimeMillis()
        listener?.onPageStarted3(url)
    }

    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        listener?.onReceivedError2(errorCode, description, failingUrl)
    }

    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
    }

    //处理https 请求
    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        //证书错误交给 listener 处理
        if (listener != null) {
            listener.onReceivedSslError2(view, handler, error)
        } else {
            // Without a listener, the load that hit the certificate error is refused.
            handler.cancel()
        }
    }

    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {
        // Only extensions accepted by isCacheable reach the cache; a null result there falls
        // through to the default handling.
        val mayCache = if (WebResourceCache.isCacheable(request)) {
            WebResourceCache.interceptRequest(view.context, request)
        }else{
            null
        }

        return mayCache ?: super.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        AppLog.log("shouldOverrideUrlLoading：${request.url}",logTag)
        if (listener?.shouldOverrideUrl(request.url.toString()) == true) {
            return true
        }
        // Returning true after loadUrl stops the WebView's own navigation; the URL is loaded in
        // this view instead.
        view.loadUrl(request.url.toString())
        return true
    }

    override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
        return super.shouldInterceptRequest(view, url)
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        val uri = Uri.parse(url)
        // A URL without a scheme returns false, leaving it to the WebView's default handling.
        uri.scheme ?: return false
        if (listener?.shouldOverrideUrl(url) == true) {
            return true
        }
        view.loadUrl(url)
        return true
    }
}
