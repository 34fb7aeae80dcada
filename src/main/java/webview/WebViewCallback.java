package webview;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

/**
WebView的回调方法。
*/
public interface WebViewCallback {

  /**
  @param url: The URL of a web page to load.
  */
  boolean shouldOverrideUrl(final String url);

  /**
  加载出错。
  @param errorCode: The error code.
  @param description: 对此错误的描述。
  @param failingUrl: The URL of a failing URI.
  */
  void onReceivedError2(final int errorCode, final String description, final String failingUrl);

  /**
  WebView开始请求URL。
  @param url: The URL to be loaded.
  */
  void onPageStarted3(final String url);

  /**
  WebView请求URL结束。
  @param url: The URL corresponding to the page navigated to.
  */
  void onPageFinished2(final String url);

  /**
  发生SSL错误。
  @param view:在网页内容中包含SSL错误的WebView。
  @param handler: 要响应此请求的处理程序。
  @param error: 表示SSL错误类型的SslError对象。
  */
  void onReceivedSslError2(final WebView view, final SslErrorHandler handler, final SslError error);
}
