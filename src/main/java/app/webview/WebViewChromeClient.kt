/*
 * Answers JavaScript dialogs without showing any UI and leaves the other callbacks to the
 * WebChromeClient defaults.
 */
package app.webview

import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import webview.WebChromeCallback

class WebViewChromeClient(listener: WebChromeCallback? = null) : WebChromeClient() {
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        return super.onConsoleMessage(consoleMessage)
    }

    override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
        // The alert is confirmed at once, so the script continues as if the user pressed OK.
        result.confirm()
        return true        //true 不弹出dialog
    }

    override fun onJsConfirm(
        view: WebView,
        url: String,
        message: String,
        result: JsResult,
    ): Boolean {
        // Cancelling makes confirm() return false in the page, and returning true stops the
        // WebView from showing its own dialog.
        result.cancel()
        return true
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
    }

    override fun onReceivedTitle(view: WebView, title: String) {
        super.onReceivedTitle(view, title)
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        super.onShowCustomView(view, callback)
    }
}
