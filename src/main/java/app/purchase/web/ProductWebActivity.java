/*
 * Hosts a purchase page in a WebView, feeds it product data from the billing manager, and lets
 * page script log analytics, start a purchase, restore purchases, toggle dialog state and close
 * the screen through a JavaScript bridge. onCreate builds a root frame holding a web container and
 * a fail container, creates the WebView, reads intent extras, then starts loadPage and
 * requestProducts. The page load and the product query can finish in either order: products are
 * pushed into the page once the page has finished loading (purchaseFlag) and a non-empty list
 * exists. Page finishes, timeouts and reported errors go through switchPanel, which cancels the
 * 15-second timeout and shows either the web or the fail container, with a result code recorded
 * through errorReporter. Subclasses supply prepareLoad and showLoadingView.
 */
package app.purchase.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.thor.web.webprocess.ThorWebView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.billing3.StringTable2;
import app.billing3.TextUtils2;

import app.analytics.AnalyticsTracker;
import app.core.AppContext;
import app.billing2.BillingManager;
import app.billing2.StringDecoder;
import app.error.ErrorInfo;
import billing.callback.DetailsCallback;
import billing.callback.ListResultCallback;
import billing.callback.PurchaseCallback;
import model.AdConfigEntry;
import app.recorder.NetworkUtils;
import remoteconfig.AppRemoteConfig;
import app.task.LaunchCounter;
import billing.EventTracker;
import billing.ProductBundles;
import app.webview.PageWebViewClient;
import app.webview.WebViewPool;
import webview.WebViewCallback;

import org.syvato.billing.model.Product;
import org.syvato.billing.model.ProductSubsDetail;
import org.syvato.billing.protocol.product.ProductData;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ProductWebActivity extends Activity {

    /**
     * Posted by startTimeout TIMEOUT_MS after each load begins. If switchPanel has not cancelled
     * it by then, it stops the load, records -8 and shows the fail panel.
     */
    public class LoadTimeoutTask implements Runnable {
        @Override
        public void run() {
            if (webView != null) {
                webView.stopLoading();
            }
            setErrorCode(-8);
            switchPanel(true);
        }
    }

    /**
     * Load and certificate handling shared by both WebView client types. Each client creates its
     * own instance, so the stored certificate answer and the pending handler list belong to that
     * client.
     */
    public class WebErrorHandler {
        /**
         * Holds the user's answer to the certificate dialog; once proceed is allowed, later
         * certificate errors seen by this handler proceed without asking again.
         */
        public final VideoSourceConfig sslState = new VideoSourceConfig();
        /**
         * Handlers that arrive while the dialog is open wait here, so one answer resolves all of
         * them. The raw list is cast to SslErrorHandler in resolvePendingSsl.
         */
        public final List pendingSslHandlers = new ArrayList<>();

        public void onPageStarted2(String url) {
        }

        /**
         * Sets purchaseFlag so later product results are pushed straight to the page by
         * requestProducts. If an error already switched to the fail panel, webVisible is false, so
         * no 200 is recorded and switchPanel(true) keeps the fail view; for example an HTTP 404
         * followed by the page finishing leaves the fail panel shown.
         */
        public void onPageLoaded(String url) {
            purchaseFlag = true;
            showLoadingView();
            if (webVisible) {
                setErrorCode(200);
            }
            switchPanel(!webVisible);
            // Products that arrived before the page finished were stored but not sent; they are
            // sent here.
            if (productList != null) {
                if (!productList.isEmpty()) {
                    sendProductsToPage(productList);
                }
            }
        }

        /**
         * A code of -1 is ignored; the API 23+ path in PurchaseWebClient passes -1 when no
         * WebResourceError object was supplied.
         */
        public void onLoadError(int code, String description, String url) {
            if (code != -1) {
                reportError(code);
            }
        }

        public final void reportError(int code) {
            setErrorCode(code);
            switchPanel(true);
        }

        /**
         * Called from onReceivedHttpError with no check of which request failed; a null response
         * is recorded as 404.
         */
        public final void checkHttpStatus(WebResourceResponse response) {
            int code = 404;
            if (response != null) {
                code = response.getStatusCode();
            }
            reportError(code);
        }

        /**
         * The handler is queued before the dialog check so that an already open dialog resolves it
         * too; the dialog field is shared with the activity and dismissed in onDestroy.
         */
        public void onSslError(final SslErrorHandler handler, final SslError error) {
            if (sslState.isProceedAllowed()) {
                handler.proceed();
                return;
            }
            pendingSslHandlers.add(handler);
            if (dialog != null) {
                if (dialog.isShowing()) {
                    return;
                }
            }
            // Ask the user whether to continue despite the certificate error
            dialog = new AlertDialog.Builder(ProductWebActivity.this).setCancelable(false).setMessage(StringTable2.decodeKey()).setPositiveButton(StringTable2.decodeLabel(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Accepting stores proceed for later errors on this WebErrorHandler and lets
                    // every queued handler continue.
                    sslState.setProceedAllowed(true);
                    resolvePendingSsl(true);
                }
            }).setNegativeButton(StringTable2.decodeName(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Declining cancels every queued handler and shows the fail panel with the
                    // SslError primary error as the code, or 5 when no error object exists.
                    sslState.setProceedAllowed(false);
                    resolvePendingSsl(false);
                    SslError sslError = error;
                    int primaryError = 5;
                    if (sslError != null) {
                        primaryError = sslError.getPrimaryError();
                    }
                    reportError(primaryError);
                }
            }).create();
            // A dialog cannot be shown for a finishing or destroyed activity, so the queued
            // handlers are cancelled instead of being left waiting.
            if (!isFinishing()) {
                if (!isDestroyed()) {
                    dialog.show();
                    return;
                }
            }
            resolvePendingSsl(false);
        }

        /**
         * Null entries are skipped; clearing afterwards makes sure each handler is answered only
         * once.
         */
        public final void resolvePendingSsl(boolean proceed) {
            for (SslErrorHandler handler : (List<SslErrorHandler>) pendingSslHandlers) {
                if (handler != null) {
                    if (proceed) {
                        handler.proceed();
                    } else {
                        handler.cancel();
                    }
                }
            }
            pendingSslHandlers.clear();
        }
    }

    /**
     * Client for the plain WebView built by createWebView; it forwards page and error events to
     * its own WebErrorHandler.
     */
    public class PurchaseWebClient extends WebViewClient {
        public final WebErrorHandler errorHandler = new WebErrorHandler();

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            this.errorHandler.onPageStarted2(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            this.errorHandler.onPageLoaded(url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Only the main page request, the one matching currentUrl, is checked. When the device
            // is offline, -2 and the fail panel are applied on the UI thread, because this
            // callback runs on a WebView background thread; returning null still lets the WebView
            // perform the request.
            if (currentUrl != null && request != null) {
                if (request.getUrl() != null && TextUtils.equals(currentUrl, request.getUrl().toString()) && !NetworkUtils.isNetworkAvailable(ProductWebActivity.this)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setErrorCode(-2);
                            switchPanel(true);
                        }
                    });
                    return null;
                }
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Below API 23 only this overload reports errors; the other overload reports on API 23
            // and above, so each error is handled once.
            if (Build.VERSION.SDK_INT < 23) {
                this.errorHandler.onLoadError(errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            String description;
            int errorCode = -1;
            String failingUrl = null;
            super.onReceivedError(view, request, error);
            if (Build.VERSION.SDK_INT >= 23) {
                if (error != null) {
                    errorCode = error.getErrorCode();
                    description = String.valueOf(error.getDescription());
                } else {
                    description = null;
                }
                // The failing URL passed on is the WebView's current URL, not the request URL.
                if (ProductWebActivity.this.webView != null) {
                    failingUrl = ProductWebActivity.this.webView.getUrl();
                }
                this.errorHandler.onLoadError(errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            this.errorHandler.checkHttpStatus(errorResponse);
        }

        /**
         * super is not called, so the WebView's default response is replaced by the decision of
         * WebErrorHandler, which may wait for the user's answer.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            this.errorHandler.onSslError(handler, error);
        }
    }

    /**
     * Callback for the pooled ThorWebView, wrapped in PageWebViewClient by createWebView. Unlike
     * PurchaseWebClient it has no offline check and no HTTP status check.
     */
    public class CustomWebClient implements WebViewCallback {
        public final WebErrorHandler errorHandler = new WebErrorHandler();

        @Override
        public boolean shouldOverrideUrl(String url) {
            return false;
        }

        @Override
        public void onPageStarted3(String url) {
            this.errorHandler.onPageStarted2(url);
        }

        @Override
        public void onPageFinished2(String url) {
            this.errorHandler.onPageLoaded(url);
        }

        @Override
        public void onReceivedError2(int errorCode, String description, String failingUrl) {
            this.errorHandler.onLoadError(errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError2(WebView view, SslErrorHandler handler, SslError error) {
            this.errorHandler.onSslError(handler, error);
        }
    }

    /**
     * Intent extra keys, container tags and the page key passed to errorReporter.start, decoded
     * once when the class loads.
     */
    public static final String extraKeyE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String extraUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String extraTitle = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String extraSubtitle = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String extraUnitId = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String extraSid = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String extraSource = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String extraFromIntent = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String containerTagWeb = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String containerTagFail = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String pageKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final Long TIMEOUT_MS = Long.valueOf(15000);
    /**
     * Static, so it is shared by every instance of any subclass and outlives the activity. It is
     * assigned only when a product query returns a non-empty list.
     */
    public static List productList;
    /**
     * Started in loadPage and finished with the outcome code; codes set here include 200, -2, -8,
     * -12, HTTP statuses and SslError primary errors.
     */
    public final EventTracker errorReporter = new EventTracker();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Runnable timeoutTask = new LoadTimeoutTask();
    public BillingManager billingManager;
    /**
     * Volatile because shouldInterceptRequest reads it off the UI thread; null when loadPage found
     * no usable URL, which turns off the offline check.
     */
    public volatile String currentUrl = null;
    /**
     * Set by page script through updateDialogState; while true, onBackPressed does nothing.
     */
    public boolean dialogShown = false;
    public Dialog dialog = null;
    public AdConfigEntry purchaseHandler;
    public ListResultCallback dataLoader;
    public String sid;
    public String unitId;
    public LaunchCounter versionChecker;
    public WebView webView;
    /**
     * Reset to true by onRetry. Both flags are written on the UI thread; onRetry does not reset
     * purchaseFlag.
     */
    public boolean webVisible = true;
    public boolean purchaseFlag = false;
    /**
     * Remote-config key whose value is tried first as the page URL.
     */
    public String lastPageKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public PurchaseCallback purchaseListener;
    public String source;
    /**
     * Passed through to launchPurchaseFlow for each purchase.
     */
    public volatile boolean fromIntent = false;
    /**
     * Mirrors the fail panel; set only in switchPanel.
     */
    public boolean loadFailed = false;
    /**
     * True after a product query failed or returned no products; onRetry then queries again and
     * onBackPressed finishes directly.
     */
    public boolean pendingReload = false;
    /**
     * Set by applyDiscountProduct; findProduct also matches it, so the page can buy it by id.
     */
    public Product purchasedProduct;
    public ViewGroup rootContainer = null;
    public ViewGroup webContainer = null;
    public ViewGroup failContainer = null;
    public View failView = null;
    /**
     * Read only by initWebView, which runs inside onCreate, so it must be set before that runs.
     */
    public Integer backgroundColor = null;

    /**
     * The WebView calls these methods on its own background thread, so close, updateDialogState
     * and restore move their work to the UI thread; logMuses, logClick, logShow and purchase run
     * on the calling thread.
     */
    public class JsBridge extends BridgeBase {
        public JsBridge(Context context) {
            super(context);
        }

        /**
         * Removes a fixed pattern from the text, copies every JSON field into a Bundle through
         * putBundleValue, then reads the int event key from the Bundle. The Bundle is sent only
         * when the key is zero or more; a parse failure leaves the key at -1, so nothing is sent.
         */
        @JavascriptInterface
        public void logMuses(String json) {
            if (json != null) {
                // replaceAll treats the pattern as a regular expression, while the other bridge
                // methods use plain replace.
                String cleanJson = json.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                int key = -1;
                Bundle extras = null;
                try {
                    extras = new Bundle();
                    JSONObject jsonObj = new JSONObject(cleanJson);
                    Iterator keys = jsonObj.keys();
                    while (keys.hasNext()) {
                        String fieldName = (String) keys.next();
                        Object fieldValue = jsonObj.get(fieldName);
                        putBundleValue(extras, fieldName, fieldValue);
                    }
                    // The key reaches the Bundle only through the default branch of
                    // putBundleValue, which needs that exact field name and an Integer value;
                    // org.json returns Integer for whole numbers in int range, so a field value of
                    // 5 gives key 5.
                    Object keyObj = extras.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (keyObj instanceof Integer) {
                        key = ((Integer) keyObj).intValue();
                    }
                } catch (Exception e) {
                }
                if (extras != null && key >= 0) {
                    AnalyticsTracker.sendBundle(key, extras);
                }
            }
        }

        /**
         * Fields with a null key or a key of two characters or fewer are dropped. The last two
         * characters select the stored type, and a value of any other Java type is dropped without
         * error. org.json gives Integer for whole numbers in int range, so the Long branch only
         * stores values outside that range.
         */
        public final void putBundleValue(Bundle extras, String key, Object valueObj) {
            int dispatch = -1;
            if (extras == null) {
                return;
            }
            if (key != null && key.length() > 2) {
                // The value type is selected by the last two characters of the key
                String keyEnd = key.substring(key.length() - 2);
                // The hash of the two-character suffix is compared first, and equals then confirms
                // it, because different strings can share a hash. Dispatch 0 to 3 store String,
                // Long, Double and Boolean.
                int keyEndCode = keyEnd.hashCode();
                if (keyEndCode != 3043) {
                    if (keyEndCode != 3045) {
                        if (keyEndCode != 3053) {
                            if (keyEndCode == 3060 && keyEnd.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                dispatch = 0;
                            }
                        } else if (keyEnd.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            dispatch = 1;
                        }
                    } else if (keyEnd.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        dispatch = 2;
                    }
                } else if (keyEnd.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    dispatch = 3;
                }
                switch (dispatch) {
                    case 0:
                        if (valueObj instanceof String) {
                            extras.putString(key, (String) valueObj);
                            return;
                        }
                        return;
                    case 1:
                        if (valueObj instanceof Long) {
                            extras.putLong(key, ((Long) valueObj).longValue());
                            return;
                        }
                        return;
                    case 2:
                        if (valueObj instanceof Double) {
                            extras.putDouble(key, ((Double) valueObj).doubleValue());
                            return;
                        }
                        return;
                    case 3:
                        if (valueObj instanceof Boolean) {
                            extras.putBoolean(key, ((Boolean) valueObj).booleanValue());
                            return;
                        }
                        return;
                    default:
                        // Unmatched suffixes store nothing except one exact field name with an
                        // Integer value, which is stored as an int.
                        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(key) && (valueObj instanceof Integer)) {
                            extras.putInt(key, ((Integer) valueObj).intValue());
                        }
                        return;
                }
            } else {
                return;
            }
        }

        /**
         * Ids with no matching product are ignored; the page-supplied key is passed to
         * ProductBundles as given.
         */
        @JavascriptInterface
        public void logClick(String jsonData, String pageKey) {
            if (jsonData != null) {
                Product product = findProduct(jsonData.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
                if (product != null) {
                    ProductBundles.putProductExtras(product, pageKey, source);
                }
            }
        }

        @JavascriptInterface
        public void logShow(String jsonStr, String pageKey) {
            if (jsonStr != null) {
                byte[] bytes = new byte[1];
                bytes[0] = -48;
                // Both decoded strings are used as regular expressions by split; ids with no
                // matching product are skipped, and the list extras are recorded even when no id
                // matched.
                String[] parts = jsonStr.replace(StringDecoder.decode(bytes, new byte[]{}), "").split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                List listProd = new ArrayList();
                for (String ids : parts) {
                    Product product = findProduct(ids);
                    if (product != null) {
                        listProd.add(product);
                    }
                }
                ProductBundles.putProductListExtras(listProd, pageKey, source);
            }
        }

        @JavascriptInterface
        public void close() {
            ProductWebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ProductWebActivity.this.finish();
                }
            });
        }

        /**
         * The write is moved to the UI thread, where onBackPressed reads the flag.
         */
        @JavascriptInterface
        public void updateDialogState(final boolean dialogShown) {
            ProductWebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ProductWebActivity.this.dialogShown = dialogShown;
                }
            });
        }

        /**
         * purchaseHandler is created on the first purchase from the current sid and source and
         * reused after that. Extras use sid as the page key here, unlike logClick. Unknown ids
         * start nothing.
         */
        @JavascriptInterface
        public void purchase(String productId) {
            if (productId != null) {
                Product product = findProduct(productId.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
                if (product != null) {
                    if (purchaseHandler == null) {
                        purchaseHandler = new AdConfigEntry(sid, source);
                    }
                    ProductBundles.putProductExtras(product, sid, source);
                    billingManager.launchPurchaseFlow(ProductWebActivity.this, product, purchaseHandler, fromIntent, purchaseListener);
                }
            }
        }

        /**
         * Does nothing while dataLoader is null; the query starts on the UI thread.
         */
        @JavascriptInterface
        public void restore() {
            ProductWebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dataLoader != null) {
                        billingManager.queryPurchasesWhenReady(dataLoader);
                    }
                }
            });
        }

        /**
         * Searches the shared product list first, then purchasedProduct. Objects.equals means a
         * null id matches a product whose id is also null; null entries in the list are skipped.
         */
        public final Product findProduct(String id) {
            if (productList != null) {
                for (Product product : (List<Product>) productList) {
                    if (product != null) {
                        if (Objects.equals(id, product.getProductId())) {
                            return product;
                        }
                    }
                }
            }
            if (purchasedProduct != null) {
                if (Objects.equals(id, purchasedProduct.getProductId())) {
                    return purchasedProduct;
                }
            }
            return null;
        }
    }

    /**
     * Called first in every loadPage, before the timeout starts.
     */
    public abstract void prepareLoad();

    /**
     * Called when the page finishes, when the fail panel is shown and when the page is exited.
     */
    public abstract void showLoadingView();

    public void setBackgroundColor(Integer bgColor) {
        backgroundColor = bgColor;
    }

    public void setPurchaseListener(PurchaseCallback purchaseListener) {
        this.purchaseListener = purchaseListener;
    }

    /**
     * Used only when the fail container is empty; after the first failure a new view is not
     * attached.
     */
    public void setLoadedFailView(View failView2) {
        failView = failView2;
    }

    /**
     * Default does nothing; called when the product query reports an error on a live activity.
     */
    public void onProductError(ErrorInfo error) {
    }

    /**
     * Ignored once the activity is finishing or destroyed. Setting webVisible lets the next page
     * finish record 200; products are queried again only if the previous query failed or came back
     * empty.
     */
    public void onRetry() {
        if (!isDestroyed()) {
            if (!isFinishing()) {
                webVisible = true;
                loadPage();
                if (pendingReload) {
                    requestProducts();
                }
            }
        }
    }

    /**
     * Cancelling first keeps at most one timeout pending.
     */
    public final void startTimeout() {
        cancelTimeout();
        mainHandler.postDelayed(timeoutTask, TIMEOUT_MS.longValue());
    }

    public final void cancelTimeout() {
        mainHandler.removeCallbacks(timeoutTask);
    }

    /**
     * Error and timeout paths call this before switchPanel, so the recorded code matches the panel
     * shown.
     */
    public final void setErrorCode(int code) {
        errorReporter.finish(code);
    }

    @Override
    public void onBackPressed() {
        // With the fail panel shown or products missing, back finishes at once. Otherwise it is
        // ignored while a page dialog is open; if not, a fixed string is loaded into the WebView
        // so the page handles back, and exitPage runs only when there is no WebView.
        if (!loadFailed && !pendingReload) {
            if (dialogShown) {
                return;
            }
            String newUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
            if (webView != null) {
                webView.loadUrl(newUrl);
                return;
            } else {
                exitPage();
                return;
            }
        }
        finish();
    }

    public void exitPage() {
        showLoadingView();
        finish();
    }

    /**
     * Containers must exist before initWebView's view is added, and billingManager must exist
     * before requestProducts. The launch counter is incremented on every create and compared in
     * isVersionSufficient.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContainers();
        initWebView();
        webContainer.addView(webView);
        setContentView(rootContainer);
        readIntentExtras();
        billingManager = BillingManager.getInstance(this);
        versionChecker = new LaunchCounter(this);
        versionChecker.increment();
        loadPage();
        requestProducts();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing all queued runnables keeps the timeout from touching views after destruction;
        // the dialog is dismissed so it does not outlive the window.
        mainHandler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            dialog.dismiss();
        }
        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * The fail container is added after the web container, so it is drawn on top when both are
     * visible.
     */
    public final void setupContainers() {
        rootContainer = createFrameLayout();
        webContainer = createFrameLayout();
        webContainer.setTag(containerTagWeb);
        rootContainer.addView(webContainer);
        failContainer = createFrameLayout();
        failContainer.setTag(containerTagFail);
        rootContainer.addView(failContainer);
    }

    public final FrameLayout createFrameLayout() {
        FrameLayout frame = new FrameLayout(this);
        // -1 is MATCH_PARENT for both width and height.
        frame.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return frame;
    }

    public final void readIntentExtras() {
        unitId = getIntent().getStringExtra(extraUnitId);
        sid = getIntent().getStringExtra(extraSid);
        source = getIntent().getStringExtra(extraSource);
        fromIntent = getIntent().getBooleanExtra(extraFromIntent, false);
        // A missing source gets a fixed default; a given source gets a fixed suffix appended.
        if (source == null) {
            source = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            source += StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    /**
     * Title and subtitle are read from the intent on each call. Results that arrive after the
     * activity is finishing or destroyed are ignored. A non-empty list clears pendingReload, is
     * stored, is sent now if the page has finished (otherwise onPageLoaded sends it), and is
     * checked for a discounted product. A null or empty list sets pendingReload without calling
     * onProductError; an error sets it and calls the hook.
     */
    public final void requestProducts() {
        String title = getIntent().getStringExtra(extraTitle);
        String subtitle = getIntent().getStringExtra(extraSubtitle);
        billingManager.queryInventory(title, subtitle, new DetailsCallback() {
            @Override
            public void onSuccess(List products) {
                if (!isFinishing()) {
                    if (!isDestroyed()) {
                        if (products != null) {
                            if (!products.isEmpty()) {
                                pendingReload = false;
                                productList = products;
                                if (purchaseFlag) {
                                    sendProductsToPage(products);
                                }
                                applyDiscountProduct();
                                return;
                            }
                        }
                        pendingReload = true;
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                if (!isFinishing()) {
                    if (!isDestroyed()) {
                        pendingReload = true;
                        onProductError(error);
                    }
                }
            }
        });
    }

    // Only the first product with a matching unit id is considered
    public final void applyDiscountProduct() {
        // Nothing happens without a unit id. Products lacking detail or data are skipped before
        // the comparison. For the matching product, a discount on its first subscription detail
        // makes it purchasedProduct and sends it alone; otherwise the search stops.
        if (unitId == null) {
            return;
        }
        if (productList != null) {
            if (!productList.isEmpty()) {
                for (Product product : (List<Product>) productList) {
                    if (product != null && product.getProductDetail() != null) {
                        if (product.getProductData() != null) {
                            if (Objects.equals(product.getProductData().getUnitId(), unitId)) {
                                List<ProductSubsDetail> subsDetails = product.getProductDetail().getSubsDetails();
                                if (subsDetails != null) {
                                    if (!subsDetails.isEmpty() && subsDetails.get(0).hasDiscount()) {
                                        purchasedProduct = product;
                                        sendProductToPage(purchasedProduct);
                                        return;
                                    } else {
                                        return;
                                    }
                                } else {
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Records list extras under sid, builds an array of the products that buildProductJson
     * accepts, adds the launch-count flag, and loads the result into the page. For example, three
     * products of which one has no subscription details give an array of two. A JSONException from
     * put is swallowed, so the affected field is left out.
     */
    public final void sendProductsToPage(List products) {
        ProductBundles.putProductListExtras(products, sid, source);
        JSONObject pageData = new JSONObject();
        JSONArray array = new JSONArray();
        for (Product product : (List<Product>) products) {
            JSONObject obj = buildProductJson(product);
            if (obj != null) {
                array.put(obj);
            }
        }
        try {
            pageData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), isVersionSufficient());
            pageData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), array);
        } catch (JSONException e) {
        }
        String jsonStr = pageData.toString();
        // The JSON text is placed into a fixed template with String.format and loaded through
        // loadUrl.
        String url = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonStr);
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Returns null unless the product, its data, its detail and a non-empty subscription list all
     * exist; only the first subscription detail is used. org.json drops a key put with a null
     * value, so null getters leave fields out. On JSONException the partly filled object is
     * returned.
     */
    public final JSONObject buildProductJson(Product product) {
        if (product == null) {
            return null;
        }
        ProductData data = product.getProductData();
        if (data == null) {
            return null;
        }
        if (product.getProductDetail() == null) {
            return null;
        }
        List<ProductSubsDetail> subsDetails = product.getProductDetail().getSubsDetails();
        ProductSubsDetail subsDetail = null;
        if (subsDetails != null && !subsDetails.isEmpty()) {
            subsDetail = subsDetails.get(0);
        }
        if (subsDetail == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), product.getProductId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), product.getProductType());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), data.getUnitId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), subsDetail.getAmount());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), subsDetail.getCount());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), subsDetail.getDiscountAmount());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), subsDetail.getDiscountBillingCycleCount());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), subsDetail.getDiscountCount());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), subsDetail.getDiscountType());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), subsDetail.getDiscountFormatPrice());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), subsDetail.getDiscountDuration());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), subsDetail.getFormatPrice());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), subsDetail.getFreeType());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), subsDetail.getFreeCount());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), subsDetail.getFreeDuration());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), subsDetail.isAutoRenewing());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), subsDetail.getPriceCurrencyCode());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), subsDetail.getPurchaseTime());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), subsDetail.getSubsDuration());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), subsDetail.getType());
            return jsonObject;
        } catch (JSONException e) {
            return jsonObject;
        }
    }

    /**
     * Wraps one product under a single key; nothing is sent when buildProductJson rejects the
     * product.
     */
    public final void sendProductToPage(Product product) {
        JSONObject productJson = buildProductJson(product);
        if (productJson == null) {
            return;
        }
        JSONObject pageData = new JSONObject();
        try {
            pageData.put(StringDecoder.decode(new byte[]{}, new byte[]{}), productJson);
        } catch (JSONException e) {
        }
        String jsonStr = pageData.toString();
        String url = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonStr);
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * True once the launch count reaches the remote retry count: a count of 3 against 3 gives
     * true, and 2 against 3 gives false.
     */
    public final boolean isVersionSufficient() {
        return this.versionChecker.getCount() >= AppRemoteConfig.getInstance((Context) this).getRetryCount();
    }

    /**
     * The background color applies only if it was set before onCreate. Mode 2 is
     * MIXED_CONTENT_COMPATIBILITY_MODE. JsBridge is registered under a fixed name before any page
     * loads.
     */
    public final void initWebView() {
        webView = createWebView();
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        Integer num = backgroundColor;
        if (num != null) {
            webView.setBackgroundColor(num.intValue());
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMixedContentMode(2);
        webView.addJavascriptInterface(new JsBridge(this), StringDecoder.decode(new byte[]{}, new byte[]{}));
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 4 is KEYCODE_BACK and 1 is ACTION_UP. The key is consumed only when WebView
                // history exists; otherwise it passes on and back handling continues elsewhere.
                if (keyCode != 4) return false;
                if (event.getAction() != 1) return false;
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                return false;
            }
        });
    }

    public final WebView createWebView() {
        // Any remote value other than 2 gives a new plain WebView with cache mode 1
        // (LOAD_CACHE_ELSE_NETWORK) and PurchaseWebClient. Value 2 takes a ThorWebView from the
        // pool with CustomWebClient, and no cache mode is set here. The same value is passed to
        // errorReporter.start.
        long minIntervalHint = AppRemoteConfig.getInstance(getApplication()).getMinInterval();
        if (minIntervalHint != 2) {
            WebView input = new WebView(this);
            input.getSettings().setCacheMode(1);
            input.setWebViewClient(new PurchaseWebClient());
            return input;
        }
        ThorWebView thorWebView = WebViewPool.Companion.getInstance().acquire(this);
        thorWebView.setCustomWebViewClient(new PageWebViewClient(new CustomWebClient()));
        return thorWebView;
    }

    /**
     * The URL comes from remote config under lastPageKey, falling back to the intent extra. If
     * both are malformed, -12 is recorded, the fail panel is shown and currentUrl is cleared.
     * Otherwise the language suffix is added and currentUrl is set before loadUrl, so
     * shouldInterceptRequest can recognise the main request.
     */
    public final void loadPage() {
        prepareLoad();
        startTimeout();
        // 8 is View.GONE.
        failContainer.setVisibility(8);
        errorReporter.start(AppRemoteConfig.getInstance(getApplication()).getMinInterval(), pageKey);
        String pageUrl = AppRemoteConfig.getInstance(AppContext.getContext()).getValueFor(lastPageKey);
        if (TextUtils2.isMalformed(pageUrl)) {
            pageUrl = getIntent().getStringExtra(extraUrl);
            if (TextUtils2.isMalformed(pageUrl)) {
                setErrorCode(-12);
                switchPanel(true);
                currentUrl = null;
                return;
            }
        }
        String finalUrl = TextUtils2.withLanguageSuffix(pageUrl);
        currentUrl = finalUrl;
        webView.loadUrl(finalUrl);
    }

    /**
     * Cancelling the timeout stops LoadTimeoutTask from firing after an outcome is known;
     * webVisible and loadFailed are always set to opposite values.
     */
    public final void switchPanel(boolean showFail) {
        cancelTimeout();
        webVisible = !showFail;
        loadFailed = showFail;
        if (showFail) {
            showLoadingView();
            showFailView();
        } else {
            showWebView();
        }
    }

    public final void showWebView() {
        // 0 is View.VISIBLE and 8 is View.GONE.
        webContainer.setVisibility(0);
        failContainer.setVisibility(8);
    }

    public final void showFailView() {
        ensureFailViewAttached();
        failContainer.setVisibility(0);
        webContainer.setVisibility(8);
    }

    /**
     * Attaches at most one child. A custom failView is preferred over a newly built confirm view,
     * and it is moved out of any other ViewGroup parent. If its parent is not a ViewGroup, nothing
     * is attached and the fail container stays empty.
     */
    public final void ensureFailViewAttached() {
        if (failContainer.getChildCount() > 0) {
            return;
        }
        View targetView = failView != null ? failView : createConfirmView();
        if (failContainer.getChildCount() > 0) {
            return;
        }
        ViewParent parent = targetView.getParent();
        if (parent == null) {
            failContainer.addView(targetView);
        } else {
            if (!(parent instanceof ViewGroup)) {
                return;
            }
            if (parent == failContainer) {
                return;
            }
            ((ViewGroup) parent).removeView(targetView);
            failContainer.addView(targetView);
        }
    }

    /**
     * Confirm retries the load through onRetry; cancel leaves through exitPage.
     */
    public final View createConfirmView() {
        ErrorPageView view = new ErrorPageView(this);
        view.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductWebActivity.this.onRetry();
            }
        });
        view.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductWebActivity.this.exitPage();
            }
        });
        return view;
    }
}
