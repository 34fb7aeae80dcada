package webview;

/**
 * Callback of WebViewChromeClient (progress, title); the client takes it but calls nothing on it.
 */
public interface WebChromeCallback {
}
