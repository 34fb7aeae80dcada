package webview;

/**
 * Declares no methods; it only gives classes a type they can implement.
 */
public interface WebViewMarker {
}
