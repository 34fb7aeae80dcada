/*
 * Shows a purchase page in a WebView and connects it to the billing layer. onCreate builds a root
 * FrameLayout with a web container and a fail container on top, picks a web view type from remote
 * config, and loads a URL. In parallel it queries inventory and SKU details from BillingManager.
 * When the page finishes loading, pendingProductPush is set and cached results are pushed into the
 * page as formatted URLs; results that arrive later are pushed at once. Page JavaScript calls
 * JsBridge to log events, re-query equities, close or buy. Load failures, HTTP and SSL errors, no
 * network and a 15-second timeout report a code and show the fail view.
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

import app.analytics.AnalyticsTracker;
import app.billing2.BillingManager;
import app.billing2.PurchaseListener;
import app.billing2.StringDecoder;
import app.billing3.ProductHelper;
import app.billing3.StringTable2;
import app.billing3.TextUtils2;
import app.error.ErrorInfo;
import app.model2.Position;
import app.request3.ListCallback;
import app.task.LaunchCounter;
import app.webview.PageWebViewClient;
import billing.EventTracker;
import billing.ProductBundles;
import model.AdConfigEntry;
import app.recorder.NetworkUtils;
import app.core.AppContext;
import remoteconfig.AppRemoteConfig;
import billing.callback.DetailsCallback;
import billing.callback.PurchaseCallback;
import app.webview.WebViewPool;
import webview.WebViewCallback;

import org.syvato.billing.model.Product;
import org.syvato.billing.model.ProductInAppDetail;
import org.syvato.billing.protocol.product.ProductData;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply prepareLayout, which runs at the start of every loadPageUrl, and
 * showWebContent, which runs before the fail view is shown, when a page finishes, and in
 * closePage.
 */
public abstract class BillingWebActivity extends Activity {

    public final static String keyUnused = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Intent extra for the page URL, read only when the URL from remote config is malformed.
     */
    public final static String extraFallbackUrl = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * This extra and the next are read in loadItemList and passed unchanged to queryInventory.
     */
    public final static String extraKeyA = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final static String extraKeyB = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final static String extraPageUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final static String extraPageTitle = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Boolean extra, default false, stored in allowPurchase and passed to every launchPurchaseFlow
     * call.
     */
    public final static String extraAutoLoad = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Integer list extra whose ids are passed to querySkuDetails.
     */
    public final static String extraProductIds = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * The tags on the two containers let their views be found by tag.
     */
    public final static String tagContainer = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final static String tagFailContainer = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Passed with the remote config interval to eventRecorder.start each time a load begins.
     */
    public final static String pageKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * After 15,000 ms without a finished load, LoadTimeoutTask stops the page and reports -8.
     */
    public static final Long loadTimeoutMs = 15_000L;

    /**
     * Main-looper handler used only for the timeout task; onDestroy clears everything posted to
     * it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable timeoutTask = new LoadTimeoutTask();
    /**
     * Set to true on the first finished page load and never reset. From then on, inventory and SKU
     * results that arrive later are pushed straight into the page instead of waiting for
     * onPageLoaded.
     */
    public boolean pendingProductPush = false;
    public WebView webView;
    public BillingManager billingClient;
    public AdConfigEntry purchaseSession;

    public String pageUrl;
    /**
     * Mirrors the last setLoadingState argument; while true, back closes the activity.
     */
    public boolean showingFailView = false;
    /**
     * True after an inventory error or an empty result. Back then closes the activity, and onRetry
     * queries inventory again.
     */
    public boolean finishAfterLoad = false;
    /**
     * Only read in onBackPressed, where true makes back do nothing.
     */
    public boolean reloadNeeded = false;

    public String pageTitle;
    public PurchaseCallback listener;
    public List productIds;
    /**
     * Last querySkuDetails result; it is pushed to the page as an equity list, with each item cast
     * to Position.
     */
    public List loadedProducts;
    public LaunchCounter statsTracker;
    /**
     * Remote config key whose value is the page URL.
     */
    public String storageKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Static, so the inventory result is shared by all instances and outlives this activity.
     * findProduct searches only this list.
     */
    public static List products;

    // 购买流程控制
    public volatile boolean allowPurchase = false;

    public ViewGroup rootLayout = null;

    public ViewGroup webContainer = null;
    public ViewGroup failContainer = null;

    /**
     * Set to true on retry and to !showFailView by setLoadingState. onPageLoaded reads it, so a
     * timeout or error that fires before the page finishes keeps the fail view up.
     */
    public boolean contentVisible = true;

    public abstract void showWebContent();

    public final EventTracker eventRecorder = new EventTracker();

    public abstract void prepareLayout();

    /**
     * Volatile because shouldInterceptRequest reads it on a WebView worker thread to recognise the
     * main page request.
     */
    public volatile String currentLoadUrl = null;
    public Dialog sslDialog = null;

    public View loadedFailView = null;
    /**
     * Only applied inside configureWebView during onCreate, so setPageBackground must be called
     * before that to have any effect.
     */
    public Integer backgroundColor = null;


    // ==================================================================================
    // 生命周期
    // ==================================================================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters. The containers must exist before the web view is added and before
        // loadPageUrl hides failContainer. billingClient must be set before loadItemList, and
        // readIntentExtras must run before loadProducts, which reads productIds.
        setupContainers();
        configureWebView();
        webContainer.addView(webView);
        setContentView(rootLayout);
        readIntentExtras();


        billingClient = BillingManager.getInstance(this);
        statsTracker = new LaunchCounter(this);
        // Increments the launch counter once per activity creation, including recreations.
        statsTracker.increment();

        loadPageUrl();

        loadItemList();
        loadProducts();
        // Purchases reported by the billing manager reach the page in the same x/y format used for
        // SKU details.
        BillingManager.getInstance(this).addPurchaseListener (new PurchaseListener() {
            @Override
            public void onPurchases(List purchaseItems) {
                pushEquityList(purchaseItems);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending timeout so it cannot report or change views after destruction.
        handler.removeCallbacksAndMessages(null);

        if (sslDialog != null) {
            sslDialog.dismiss();
        }
        if (webView != null) {
            webView.destroy();
        }

    }

    @Override
    public void onBackPressed() {
        // On the fail view, or after inventory failed, back closes the activity.
        if(showingFailView || finishAfterLoad) {
            finish();
            return;
        }

        if(reloadNeeded) {
            return ;
        }

        // Otherwise back does not leave; it loads a fixed URL into the page. The activity closes
        // only if there is no web view.
        String loadUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        if(webView != null) {
            webView.loadUrl(loadUrl);
        }else {
            closePage();
        }

    }

    // ==================================================================================
    // 初始化方法
    // ==================================================================================

    public final void setupContainers() {
        // failContainer is added after webContainer, so it is drawn above it.
        rootLayout = createContainer();
        webContainer = createContainer();
        webContainer.setTag(tagContainer);
        rootLayout.addView(webContainer);

        failContainer = createContainer();
        failContainer.setTag(tagFailContainer);
        rootLayout.addView(failContainer);
    }

    public final FrameLayout createContainer() {
        FrameLayout container = new FrameLayout(this);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return container;
    }

    public final WebView createWebView() {
        // A remote config value of 2 takes a pooled web view whose events come through the
        // WebViewCallback listener below. Any other value builds a plain WebView with cache-first
        // loading and BillingWebViewClient.
        long hostType = AppRemoteConfig.getInstance(getApplication()).getMinInterval();
        if (hostType == 2) {
            ThorWebView webView = WebViewPool.Companion.getInstance().acquire(this);
            webView.setCustomWebViewClient(new PageWebViewClient(new ThorWebEventListener()));
            return webView;
        } else {
            WebView webView = new WebView(this);
            // LOAD_CACHE_ELSE_NETWORK serves cached resources even when they have expired, and
            // uses the network only on a cache miss.
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webView.setWebViewClient(new BillingWebViewClient());
            return webView;
        }
    }



    public final View createFailView() {
        // Default fail view: confirm retries the load, and cancel closes the activity.
        View view = new ErrorPageView(BillingWebActivity.this);
        ((ErrorPageView)view).setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetry();
            }
        });
        ((ErrorPageView)view).setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });
        return view;
    }

     public void closePage() {
         // showWebContent runs before finish, so subclasses get the same call they get on other
         // exits.
         BillingWebActivity.this.showWebContent();
         finish();
    }

    public final void configureWebView() {
        webView = createWebView();
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        if(backgroundColor != null) {
            webView.setBackgroundColor(backgroundColor);
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Compatibility mode lets an HTTPS page load some HTTP subresources.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // The page reaches every @JavascriptInterface method of JsBridge through this registered
        // name. Those calls arrive on a WebView background thread, not the UI thread.
        webView.addJavascriptInterface(new JsBridge(this), StringDecoder.decode(new byte[]{}, new byte[]{}));
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                 // On back key-up, in-page history is walked first. Returning false hands the key
                 // to the activity, which ends in onBackPressed.
                 if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                     if (webView.canGoBack()) {
                         webView.goBack();
                         return true;
                     }
                }
                return false;
            }
        });
    }

    public void setListener(PurchaseCallback listener) {
        this.listener = listener;
    }

    public void loadItemList() {
        String purchaseKey = BillingWebActivity.this.getIntent().getStringExtra(extraKeyA);
        String cpUserId = BillingWebActivity.this.getIntent().getStringExtra(extraKeyB);
        billingClient.queryInventory(purchaseKey, cpUserId, new DetailsCallback() {

            @Override
            public void onError(ErrorInfo error) {
                // The callback can arrive after the activity closes; it is ignored then.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // Flags the failure so back closes the activity and onRetry re-queries, then
                // passes the error to the onPurchaseEvent hook.
                finishAfterLoad = true;
                BillingWebActivity.this.onPurchaseEvent(error);

            }

            @Override
            public void onSuccess(List products) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // A null or empty inventory is handled like an error for back and retry, but
                // onPurchaseEvent is not called.
                if (products == null || products.isEmpty()) {
                    finishAfterLoad = true;
                    return;
                }
                BillingWebActivity.this.finishAfterLoad = false;
                // Stored in the static list. It is pushed now only if the page has already loaded;
                // otherwise onPageLoaded pushes it.
                BillingWebActivity.products = products;
                if (pendingProductPush) {
                    pushProductListToWeb(BillingWebActivity.products);
                }

            }
        });
    }

    /**
     * Hook for subclasses; the default does nothing.
     */
    public void onPurchaseEvent(ErrorInfo error) {
    }

    public final void loadPageUrl() {
        // Each load restarts the timeout and hides the fail container before a URL is chosen.
        prepareLayout();
        startTimeout();
        failContainer.setVisibility(View.GONE);

        eventRecorder.start(AppRemoteConfig.getInstance(getApplication()).getMinInterval(), pageKey);

        String url = AppRemoteConfig.getInstance(AppContext.getContext()).getValueFor(storageKey);

        // The remote config URL is used first, then the intent extra. If both are malformed, -12
        // is reported, the fail view is shown, and currentLoadUrl is cleared so no request matches
        // it.
        if (TextUtils2.isMalformed(url)) {
            url = getIntent().getStringExtra(extraFallbackUrl);
            if (TextUtils2.isMalformed(url)) {
                reportErrorCode(-12);
                setLoadingState(true);
                currentLoadUrl = null;
                return;
            }
        }
        // The stored URL includes the language suffix, because shouldInterceptRequest compares it
        // with the exact request URL.
        currentLoadUrl = TextUtils2.withLanguageSuffix(url);
        webView.loadUrl(currentLoadUrl);
    }

    public final void readIntentExtras() {
        pageUrl = getIntent().getStringExtra(extraPageUrl);
        pageTitle = getIntent().getStringExtra(extraPageTitle);
        // getIntegerArrayListExtra returns null when the extra is missing.
        productIds = getIntent().getIntegerArrayListExtra(extraProductIds);
        allowPurchase = getIntent().getBooleanExtra(extraAutoLoad, false);
        if (pageTitle == null) {
            pageTitle = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            pageTitle = pageTitle + StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    public final void reportErrorCode(int code) {
        // Closes the load event with a code. Codes used here: 200 for success, -2 for no network,
        // -8 for timeout, -12 for no URL, HTTP status codes, WebView error codes, and SSL primary
        // error codes.
        eventRecorder.finish(code);


    }

    public final void loadProducts() {
        // Both callbacks deliver to the page only once it has loaded. Before that, a success is
        // cached in loadedProducts and a failure is dropped.
        BillingManager.getInstance(this).querySkuDetails(productIds, new ListCallback() {
            @Override
            public void onSuccess(List products) {
                BillingWebActivity.this.loadedProducts = products;
                if (pendingProductPush) {
                    pushEquityList(products);
                }

            }

            @Override
            public void onFail(String error) {
                // A null list makes pushEquityList send an empty JSON object "{}", so the page
                // still gets a reply.
                if (pendingProductPush) {
                    pushEquityList(null);
                }
            }
        });

    }


    public final void startTimeout() {
        // Cancelling first keeps at most one timeout pending when loads restart.
        cancelTimeout();
        handler.postDelayed(timeoutTask, loadTimeoutMs);
    }

    public final void cancelTimeout() {
        handler.removeCallbacks(timeoutTask);
    }

    /**
     * Ignored once the activity is closing. Inventory is re-queried only if the previous attempt
     * failed; SKU details are always re-queried.
     */
    public void onRetry() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        contentVisible = true;
        loadPageUrl();
        if (BillingWebActivity.this.finishAfterLoad) {
            loadItemList();
        }
        loadProducts();
    }

    public void setLoadedFailView(View view) {
        this.loadedFailView = view;
    }

    /**
     * Called by setLoadingState(true). It attaches the fail view if needed, shows failContainer,
     * and hides webContainer.
     */
    public final void showWebView() {
        attachFailView();
        failContainer.setVisibility(View.VISIBLE);
        webContainer.setVisibility(View.GONE);
    }

    /**
     * Called by setLoadingState(false). It shows webContainer and hides failContainer.
     */
    public final void showFailView() {
        webContainer.setVisibility(View.VISIBLE);
        failContainer.setVisibility(View.GONE);
    }

    public final void attachFailView() {
        // The fail view is attached once; later calls return here.
        if (failContainer.getChildCount() > 0) {
            return;
        }

        // A view given through setLoadedFailView is used in place of the default ErrorPageView.
        View view = loadedFailView;
        if (view == null) {
            view = createFailView();
        }

        if (failContainer.getChildCount() > 0) {
            return;
        }
        // A view that already has another parent is detached first, because a view can have only
        // one parent.
        ViewParent parent = view.getParent();
        if (parent == null) {
            failContainer.addView(view);
        } else if (parent instanceof ViewGroup && parent != failContainer) {
            ((ViewGroup) parent).removeView(view);
            failContainer.addView(view);
        }
    }


    /**
     * Both branches cancel the timeout, because the load is now resolved either way.
     */
    public final void setLoadingState(boolean showFailView) {
        cancelTimeout();
        contentVisible = !showFailView;
        showingFailView = showFailView;
        if (showFailView) {
            BillingWebActivity.this.showWebContent();
            showWebView();
        } else {
            showFailView();
        }
    }

    public class LoadTimeoutTask implements Runnable {
        @Override
        public void run() {
            // The page is stopped before the timeout is reported, so the page load does not
            // continue in the background.
            if (webView != null) {
                webView.stopLoading();
            }
            reportErrorCode(-8);
            setLoadingState(true);
        }
    }

    // ==================================================================================
    // 内部类
    // ==================================================================================
    /**
     * JavaScript 与原生之间的桥接类。
     * <p>
     * 该类会在 WebView 中注册，供 JS 调用。
     * 带 {@code @JavascriptInterface} 的方法暴露给前端。
     */
    public class JsBridge extends BridgeBase{

        public JsBridge(Context context) {
            super(context);
        }

        /**
         * Copies one JSON entry into a bundle. Keys of two characters or fewer are ignored. The
         * last two characters choose the type, and a value of a different type is dropped. A key
         * with none of these suffixes is stored only when it equals one fixed key and holds an
         * Integer.
         */
        public final void putBundleValue(final Bundle bundle, final String keyWithSuffix, final Object value) {
            if(bundle == null || keyWithSuffix == null || keyWithSuffix.length() <= 2) {
                return ;
            }
            // the last two characters of the key select the value type
            String suffix = keyWithSuffix.substring(keyWithSuffix.length() - 2);
            if (suffix.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                if (value instanceof String) {
                    bundle.putString(keyWithSuffix, (String)value);
                }
                return;
            }
            if (suffix.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                if (value instanceof Long) {
                    bundle.putLong(keyWithSuffix, (Long)value);
                }
                return;
            }
            if (suffix.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                if (value instanceof Double) {
                    bundle.putDouble(keyWithSuffix, (Double)value);
                }
                return;
            }
            if (suffix.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                if (value instanceof Boolean) {
                    bundle.putBoolean(keyWithSuffix, (Boolean)value);
                }
                return;
            }
            // This fixed key is the one logMuses later reads as the event type.
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(keyWithSuffix) && value instanceof Integer) {
                bundle.putInt(keyWithSuffix, (Integer)value);
            }
        }

        @JavascriptInterface
        public void close() {
            // finish is posted to the UI thread because bridge calls arrive on a background
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BillingWebActivity.this.finish();
                }
            });
        }

        @JavascriptInterface
        public void extraFunction(String key) {
            BillingWebActivity.this.onExtraFunction(key);
        }

        @JavascriptInterface
        public void listEquity() {
            // Only re-queries SKU details. The result reaches the page through loadProducts, which
            // pushes it once the page has loaded.
            BillingWebActivity.this.loadProducts();
        }

        @JavascriptInterface
        public void logClick(String productId, String srcCode) {
            if(productId == null) {
                return;
            }
            // A fixed substring is removed from the id before lookup. Ids not found in the
            // inventory are ignored silently.
            Product product = findProduct(productId.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
            if(product == null) {
                return;
            }
            ProductBundles.putProductExtras(product, srcCode, pageTitle);

        }

        @JavascriptInterface
        public void logShow(String productIds, String unitCode) {
            if(productIds == null) {
                return;
            }
            // The id list is cleaned, then split. Ids missing from the inventory are left out, and
            // the rest are logged together under unitCode.
            String[] productIdArray = productIds.replace(StringDecoder.decode(new byte[]{0x78}, new byte[]{}), "").split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            List<Product> productList = new ArrayList<>();
            for(String productId : productIdArray) {
                Product product = findProduct(productId);
                if(product != null) {
                    productList.add(product);
                }
            }
            ProductBundles.putProductListExtras(productList,  unitCode, pageTitle);
        }

        @JavascriptInterface
        public void logMuses(String sorurceString) {
            if(sorurceString == null) {
                return;
            }
            // replaceAll treats its first argument as a regular expression.
            String jsonString = sorurceString.replaceAll(
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}), "");
            Bundle bundle = null;
            // Stays -1 unless a non-negative Integer type entry is found. Any parse failure leaves
            // it at -1, so nothing is sent.
            int musesType = -1;
            try {
                bundle = new Bundle();
                JSONObject jsonObject = new JSONObject(jsonString);
                final Iterator<String> keys = jsonObject.keys();
                while(keys.hasNext()) {
                    final String key = keys.next();
                    final Object value = jsonObject.get(key);
                    putBundleValue(bundle, key, value);
                }
                final Object androidTyped = bundle.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if(androidTyped instanceof Integer) {
                    musesType = (Integer)androidTyped;
                }
            }catch (Exception e) {
            }
            if(bundle != null && musesType >= 0) {
                AnalyticsTracker.sendBundle(musesType, bundle);
            }
        }

        @JavascriptInterface
        public void purchase(String productId) {
            if(productId == null) {
                return;
            }
            Product product = findProduct(productId.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
            if(product == null) {
                return;
            }
            // The session is created on the first purchase and reused by later purchases from this
            // activity.
            if (purchaseSession == null) {
                purchaseSession = new AdConfigEntry(pageUrl, pageTitle);
            }

            // For a purchase, pageUrl is logged as the source, where logClick logs srcCode.
            ProductBundles.putProductExtras(product, pageUrl, pageTitle);

            billingClient.launchPurchaseFlow(BillingWebActivity.this, product, purchaseSession, allowPurchase, listener);

        }

        public final Product findProduct(String productId) {
            // Returns null until inventory has loaded. Otherwise it returns the first non-null
            // product whose id equals productId.
            if(products == null) {
                return null;
            }
            for(Product skuDetails : (List<Product>) products) {
                if(skuDetails == null) {
                    continue ;
                }
                if(Objects.equals(productId, skuDetails.getProductId())) {
                    return skuDetails;
                }
            }
            return null;
        }

    }

    /**
     * Logs the list as shown, then builds a JSON object holding one array of converted products
     * and loads it into the page through a formatted URL.
     */
    public final void pushProductListToWeb(List products) {
        ProductBundles.putProductListExtras(products, pageUrl, pageTitle);
        JSONObject rootObject = new JSONObject();
        JSONArray array = new JSONArray();
        // Products that productToJson rejects are left out. For example, if three products arrive
        // and one is not consumable, the array has two entries.
        for (Product skuDetails : (List<Product>) products) {
            JSONObject productJSONObject = productToJson(skuDetails);
            if (productJSONObject != null) {
                array.put(productJSONObject);
            }
        }
        try {
            // JSON errors are ignored, so the page may receive an object without the array.
            rootObject.put(StringDecoder.decode(new byte[]{ }, new byte[]{ }), array);
        } catch (JSONException e) {/* swallow ex to let key-value pair ignored dirty */}
        String value = rootObject.toString();
        String url = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public final void pushEquityList(List purchases) {
        JSONObject rootObject = new JSONObject();
        try {
            // With null or empty input, no key is added and the page receives "{}".
            if (purchases != null && purchases.size() > 0) {
                JSONArray array = new JSONArray();
                for (Position p : (List<Position>) purchases) {
                    JSONObject subJSONObject = new JSONObject();
                    subJSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p.getX());
                    subJSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), p.getY());
                    array.put(subJSONObject);
                }
                rootObject.put(StringDecoder.decode(new byte[]{ }, new byte[]{ }), array);
            }
        } catch (JSONException e) {/* swallow ex to let key-value pair ignored dirty */}
        String value = rootObject.toString();
        String url = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Returns null unless the product is consumable and its product data, product detail and
     * in-app detail are all present. pushProductListToWeb skips any product for which it returns
     * null.
     */
    public final JSONObject productToJson(Product skuDetails) {
        if (skuDetails == null) {
            return null;
        }
        if (!ProductHelper.isConsumable(skuDetails.getProductType())) {
            return null;
        }
        ProductData detail = skuDetails.getProductData();
        if (detail == null) {
            return null;
        }
        if(skuDetails.getProductDetail() == null) {
            return null;
        }
        ProductInAppDetail productDetail = skuDetails.getProductDetail().getInAppDetail();
        if (productDetail == null) {
            return null;
        }
        JSONObject JSONObject = new JSONObject();
        try {
            JSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), skuDetails.getProductId());
            JSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), skuDetails.getProductType());
            JSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), detail.getUnitId());
            JSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), detail.getSkuRedundancy());
            JSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), productDetail.getAmount());
            JSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), productDetail.getFormatPrice());
            JSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), productDetail.getPriceCurrencyCode());
            JSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), productDetail.getPurchaseTime());
        } catch (JSONException e) {/* swallow ex to let key-value pair ignored dirty */}
        return JSONObject;
    }


    public void onExtraFunction(String key) {
    }

    public void setPageBackground(Integer color) {
        backgroundColor = color;
    }


    /**
     * Client for the plain WebView. Every error path goes through one WebErrorHandler.
     */
    public class BillingWebViewClient extends WebViewClient{

        public final WebErrorHandler eventHandler = new WebErrorHandler();


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            eventHandler.onPageStarted4(url);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            eventHandler.onPageLoaded(url);
        }



        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // From API 23 this overload reports errors. The older overload below reports them only
            // below API 23, so no error is reported twice. The URL reported is the web view's
            // current URL, not the failing request's URL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int errorCode = -1;
                String description = null;
                if (error != null) {
                    errorCode = error.getErrorCode();
                    description = error.getDescription() + "";
                }
                String url = null;
                if (webView != null) {
                    url = webView.getUrl();
                }
                eventHandler.onLoadError(errorCode, description, url);
            }
        }


        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Ends the load with the response's HTTP status code.
            eventHandler.onHttpResponse(errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The handler stays pending until the user answers the SSL dialog.
            eventHandler.onSslError(handler, error);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // This runs on a WebView worker thread. Only the request for the main page URL is
            // checked.
            if (currentLoadUrl != null && request != null && request.getUrl() != null &&
                    TextUtils.equals(currentLoadUrl, request.getUrl().toString())) {
                // With no network, the failure is reported on the UI thread as -2. Returning null
                // lets the WebView continue the request itself.
                if (!NetworkUtils.isNetworkAvailable(BillingWebActivity.this)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            reportErrorCode(-2);
                            setLoadingState(true);
                        }
                    });
                    return null;
                }
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String url) {
            super.onReceivedError(view, errorCode, description, url);
            // Below API 23 this deprecated overload is the only one called.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                eventHandler.onLoadError(errorCode, description, url);
            }
        }

    }


    /**
     * Listener for the pooled web view. It feeds page events into the same WebErrorHandler logic
     * as BillingWebViewClient.
     */
    public class ThorWebEventListener implements WebViewCallback {

        public final WebErrorHandler eventHandler = new WebErrorHandler();


        @Override
        public void onPageStarted3(String url) {
            eventHandler.onPageStarted4(url);
        }

        @Override
        public void onPageFinished2(String url) {
            eventHandler.onPageLoaded(url);
        }


        @Override
        public boolean shouldOverrideUrl(String url) {
            // Returning false lets the web view load every URL itself.
            return false;
        }

        @Override
        public void onReceivedError2(int errorCode, String description, String failingUrl) {
            eventHandler.onLoadError(errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError2(WebView view, SslErrorHandler handler, SslError error) {
            eventHandler.onSslError(handler, error);
        }

    }

    public class WebErrorHandler {

        /**
         * SSL errors that arrive while the dialog is showing are queued here, and one answer
         * resolves them all.
         */
        public final List pendingSslHandlers = new ArrayList();
        /**
         * Records whether the user allowed the page to proceed.
         */
        public final VideoSourceConfig sslPrefs = new VideoSourceConfig();

        /**
         * Every failure reports its code and shows the fail view.
         */
        public final void finishWithCode(int code) {
            reportErrorCode(code);
            setLoadingState(true);
        }

        public void onPageStarted4(String url) {
        }

        public void onPageLoaded(String url) {
            // Marks the page as ready, so query results that arrive later are pushed directly.
            pendingProductPush = true;
            BillingWebActivity.this.showWebContent();
            // Only a load that has not already failed counts as success. For example, if the 15 s
            // timeout fired first, contentVisible is false, no 200 is sent, and the fail view
            // stays.
            if (BillingWebActivity.this.contentVisible) {
                reportErrorCode(200);
            }
            setLoadingState(!BillingWebActivity.this.contentVisible);

            // Pushes results that arrived before the page was ready.
            if(products != null && !products.isEmpty()) {
                pushProductListToWeb(products);
            }
            if(loadedProducts != null && !loadedProducts.isEmpty()){
                pushEquityList(loadedProducts);
            }
        }

        public void onLoadError(int code, String description, String url) {
            // -1, which the API 23 path uses when no error object is given, is ignored instead of
            // ending the load.
            if (code == -1) {
                return;
            }
            finishWithCode(code);
        }

        public final void onHttpResponse(WebResourceResponse errorResponse) {
            // A null response is reported as 404.
            int error = 404;
            if (errorResponse != null) {
                error = errorResponse.getStatusCode();
            }
            finishWithCode(error);
        }

        public void onSslError(SslErrorHandler handler, final SslError error) {
            // The handler is queued before the dialog check, so a second error joins the open
            // dialog.
            pendingSslHandlers.add(handler);
            // Only one dialog is shown at a time.
            if (sslDialog != null && sslDialog.isShowing()) {
                return;
            }
            sslDialog = new AlertDialog.Builder(BillingWebActivity.this)
                    .setCancelable(false)
                    .setMessage(StringTable2.decodeKey())
                    .setPositiveButton(StringTable2.decodeLabel(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sslPrefs.setProceedAllowed(true);
                            resolvePendingSsl(true);
                        }
                    })
                    .setNegativeButton(StringTable2.decodeName(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sslPrefs.setProceedAllowed(false);
                            resolvePendingSsl(false);
                            int errno = 5;
                            if (error != null) {
                                errno = error.getPrimaryError();
                            }
                            finishWithCode(errno);
                        }
                    })
                    .create();
            // If the activity is closing, the dialog is never shown and all queued handlers are
            // cancelled.
            if (isFinishing() || isDestroyed()) {
                resolvePendingSsl(false);
                return;
            }
            sslDialog.show();
        }

        public final void resolvePendingSsl(boolean allow) {
            // Null handlers are skipped. Each queued handler proceeds or cancels according to the
            // single answer.
            for (SslErrorHandler pendingSslHandler : (List<SslErrorHandler>) pendingSslHandlers) {
                if (pendingSslHandler == null) {
                    continue;
                }
                if (allow) {
                    pendingSslHandler.proceed();
                } else {
                    pendingSslHandler.cancel();
                }
            }
            // The queue is cleared, so the next SSL error starts a new dialog.
            pendingSslHandlers.clear();
        }
    }




}
