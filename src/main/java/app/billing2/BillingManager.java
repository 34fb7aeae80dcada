/*
 * Connects to Google Play Billing, restores purchases, looks up product details, redeems codes and
 * publishes the resulting entitlement state to listeners. An init call stores session values in
 * ConfigState and, when asked, builds a BillingClient; a successful setup runs initAfterConnect,
 * which can trigger a purchase restore, a default inventory query and one query per experiment
 * tag. Product lookups follow a cache chain: an age check against remote config, then
 * ProductCache, then product ids saved in PurchaseStore, and finally a server query. Entitlement
 * state lives in the shared RecordUri observable: each change is persisted and then passed to
 * StateListeners on the main thread, and most results reach callers through main-looper posts.
 */
package app.billing2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import app.billing.BillingEvent;
import app.billing.ProductMapper;
import app.billing.ProductInfo;
import app.lifecycle.ActivityTracker;
import app.request3.ListCallback;
import app.request3.RequestHelper;
import app.error.ErrorInfo;
import app.task.PreferenceStore;
import ads.util.StringResolver;
import billing.ProductIdJoiner;
import billing.cache.ProductCache;
import billing.cache.PurchaseStore;
import billing.purchase.PurchaseManager;
import billing2.ProductQueryClient;
import billing2.VipQueryClient;
import billing3.ProductDetailsLoader;
import billing3.PurchaseRestorer;
import model.AdConfigEntry;
import network.threadpool.ThreadPoolUtils;
import web.loader.LoaderFactory;
import remoteconfig.AppRemoteConfig;
import remoteconfig.ConfigState;

import app.billing3.Localization;
import app.billing3.MainThreadRunner;
import app.billing3.TextUtils2;
import app.billing3.ToastHelper;
import app.billing3.ReportManager;

import org.syvato.billing.enmus.ProductType;
import org.syvato.billing.model.Product;
import org.syvato.billing.model.ProductSubsDetail;
import org.syvato.billing.protocol.product.ProductData;

import billing.callback.DetailsCallback;
import billing.callback.PurchaseCallback;
import billing.callback.ListResultCallback;
import billing.callback.ConnectCallback;
import callback.FinishCallback;
import billing.callback.SyncCallback;
import billing.callback.WrappedDetailsCallback;

import events.ActionEvent;
import events.LoginEvent2;

import billing.listener.PurchaseUpdateListener;

import errorcode.ErrorCode;

/**
 * Extends PreferenceStore, whose readString and writeString hold the observable's persisted value
 * between launches.
 */
public class BillingManager extends PreferenceStore {

    public static final String DEFAULT_KEY = StringDecoder.decode(new byte[]{},
            new byte[]{});

    public static final String DEFAULT_VALUE = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Kept in insertion order; addStateListener skips duplicates, and notifications walk this list
     * inside a main-looper post.
     */
    public final List<StateListener> stateListeners;
    /**
     * Filled by addPurchaseListener, which rejects null and duplicates; notifyPurchaseListeners
     * walks it on the main looper.
     */
    public final List<PurchaseListener> purchaseListeners;
    public final Map cacheMap = new HashMap<>();
    public final Map extraMap = new HashMap<>();
    /**
     * Shared entitlement state; its first value is read from preferences in the constructor, and
     * each later change is written back before listeners are told.
     */
    public final RecordUri observable;
    /**
     * Assigned only in startConnection, which builds a new client on every call; most other
     * methods read this field rather than take a client.
     */
    public BillingClient client;
    /**
     * Volatile because it is set by initWithOptions and read in the billing setup callback, which
     * can run on another thread.
     */
    public volatile boolean autoRestore;
    /**
     * startIfNeeded runs init only while this is false; initWithOptions with lock clears it, and
     * initAfterConnect sets it whenever it runs init.
     */
    public volatile boolean initialized = false;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built manager to
     * other threads.
     */
    public static volatile BillingManager instance;

    /**
     * 单例模式
     */
    public static BillingManager getInstance(Context context) {
        // The unlocked check skips synchronization once the instance exists; later calls get the
        // first instance and ignore their context.
        if (instance == null) {
            synchronized (BillingManager.class) {
                // Checked again under the lock so two threads that both saw null do not build two
                // managers.
                if (instance == null) {
                    // The application context is kept so the singleton never holds on to an
                    // Activity.
                    instance = new BillingManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }


    public BillingManager(Context context) {
        super(context.getApplicationContext());
        this.stateListeners = new ArrayList<>();
        this.purchaseListeners = new ArrayList<>();
        // Registered before the observable is restored, so activity state is being tracked by the
        // time any connection callback runs.
        ActivityTracker.register();

        observable = new RecordUri(readString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{})));

        // The observer runs on whichever thread calls update on the observable: the preference
        // write happens there, and only listener callbacks move to the main thread.
        observable.addObserver(new Observer() {
            @Override
            public void update(final Observable o, Object arg) {
                writeString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        BillingManager.this.observable.getValue());
                //更新UI
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (StateListener listener : stateListeners) {
                            // Each listener receives the same observable object rather than a
                            // snapshot, so it reads the values current when the post runs.
                            listener.onStateChanged(observable);

                        }
                    }
                });
            }
        });
    }


    //region 功能
    /**
     * initWithOptions
     *
     * @param user
     * @param token
     * @param gaid
     * @param country         国家代码
     * @param lock            为 true 时重新连接 Google Play Billing
     * @param autoRestore     连接成功后自动恢复已购买权益
     * @param listener        监听器
     * @param experimentTags  可变参数
     */
    public void initWithOptions(String user,
                        String token,
                        String gaid,
                        String country,
                        boolean lock,
                        boolean autoRestore,
                        BillingEvent listener,
                        String... experimentTags) {

        // 保存到全局配置中
        ConfigState.setSessionToken(user);
        ConfigState.setUserId(token);
        ConfigState.setDeviceId(gaid);
        ConfigState.setLogger(listener);
        // The report flush runs on the shared thread pool so it does not hold up the caller.
        ThreadPoolUtils.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                ReportManager.getInstance().flush();
            }
        });
        // 保存国家代码到全局配置
        ConfigState.setRegionCode(country);

        // 转换可变参数为List并保存
        List<String> experimentTagsList = Arrays.asList(experimentTags);
        // Arrays.asList gives a fixed-size list backed by the varargs array; with no tags it is
        // empty and init makes no extra SKU queries.
        ConfigState.setExperiments(experimentTagsList);
        // Stored before any connection starts, so the setup callback of this call already sees the
        // new value.
        this.autoRestore = autoRestore;
        // Only with lock is a new BillingClient built; otherwise the call just updates
        // configuration and the autoRestore flag.
        if (lock) {
            // Cleared so that initAfterConnect or startIfNeeded can run init again for the new
            // session.
            initialized = false;
            startConnection();
        }
    }

    /**
     * 无 listener 的重载
     */
    public void initWithFlags(String user,
                                     String token,
                                     String gaid,
                                     String country,
                                     boolean lock,
                                     boolean autoRestore,
                                     String... experimentTags) {
        // Passes null as the listener, so ConfigState receives a null logger.
        initWithOptions(user, token, gaid, country, lock, autoRestore, null, experimentTags);
    }

    /**
     * 默认 lock = true 且 autoRestore = true 的重载
     */
    public void initWithDefaults(String user,
                                         String token,
                                         String gaid,
                                         String country,
                                         String... experimentTags) {
        // Always reconnects and auto-restores after the connection succeeds.
        initWithFlags(user, token, gaid, country, true, true, experimentTags);
    }

    /**
     * 重连Google Play Billing (连接成功后,刷新一下查询一次权益)
     */
    public void startConnection() {

        // Pending purchases are enabled, and purchase updates from every client built here go to
        // the shared PurchaseUpdateListener instance.
        client = BillingClient.newBuilder(getContext())
                .enablePendingPurchases()
                .setListener(PurchaseUpdateListener.getInstance())
                .build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult noticeState) {
                // Response code 0 is BillingClient.BillingResponseCode.OK; any other code takes
                // the cache-restore branch.
                if (noticeState.getResponseCode() == 0) {
                    // Runs before the auto-restore step; when the activity tracker is active, init
                    // starts its own purchase restore and inventory queries.
                    initAfterConnect();
                    if (autoRestore) {
                        // With autoRestore, PurchaseManager.consumeAsync runs on the newly
                        // connected client; its finish callback takes no action.
                        queryPurchasesWith(
                                client,
                                new FinishCallback() {
                                    @Override
                                    public void onFinish() {

                                    }
                                });
                    }
                    //连接成功后，查询一下权益
                    queryPurchasesAsync(null);
                } else {
                    //链接失败后
                    reportError(new ErrorInfo(113, noticeState.getDebugMessage()));
                    //链接失败后，查询一下权益
                    restoreFromCache();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * connectClient
     *
     * @param customClient   客户端
     * @param callback       自定义回调
     */
    public void connectClient(BillingClient customClient, ConnectCallback callback) {
        // Callers reach this only when their client is null or not ready; for a ready client it
        // returns without calling callback.
        if (customClient != null && customClient.isReady()) {
            return;
        }
        // A null customClient is replaced by a client built with the same pending-purchase and
        // listener settings as startConnection.
        BillingClient client = customClient;
        if (client == null) {
            client = BillingClient.newBuilder(getContext())
                    .enablePendingPurchases()
                    .setListener(PurchaseUpdateListener.getInstance())
                    .build();
        }
        if (client.isReady()) {
            return;
        }
        //验证连接状态
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult noticeState) {
                // Each branch returns after notifying; with a null callback the setup result is
                // simply dropped.
                if (noticeState.getResponseCode() == 0) {
                    if (callback != null) {
                        callback.onSuccess();
                        return;
                    }
                } else {
                    if (callback != null) {
                        callback.onError(new ErrorInfo(ErrorCode.BILLING_CLIENT_NOT_CONNECT));
                        return;
                    }
                }
            }

            // A later disconnect reports the same not-connected error, so callback may get onError
            // after an earlier onSuccess.
            @Override
            public void onBillingServiceDisconnected() {
                if (callback != null) {
                    callback.onError(new ErrorInfo(ErrorCode.BILLING_CLIENT_NOT_CONNECT));
                }
            }
        });
    }



    /**
     * 根据订阅时长更新购买缓存状态
     *
     * @param googlePurchase
     */
    public void onPurchaseUpdated(Purchase googlePurchase) {
        // A null purchase changes nothing.
        if (googlePurchase != null) {
            // Purchase time in epoch milliseconds; the end time stored below is this plus the
            // first offer's subscription duration.
            final long endTime = googlePurchase.getPurchaseTime();
            List<ProductData> products = new ArrayList<>();
            // Only the purchase's first product id is looked up, typed as a continuous
            // subscription with 0 as the third argument.
            products.add(new ProductData((String) googlePurchase.getProducts().get(0), ProductType.ContinuousSubscription, 0));
            queryProductDetails(products, new DetailsCallback() {
                @Override
                public void onSuccess(List product) {
                    // Every link from product through detail to the first subscription entry must
                    // be non-null and non-empty; otherwise the state is left as it was.
                    if (null != product && product.size() > 0 && product.get(0) != null &&
                            ((Product) product.get(0)).getProductDetail() != null &&
                            ((Product) product.get(0)).getProductDetail().getSubsDetails() != null &&
                            ((Product) product.get(0)).getProductDetail().getSubsDetails().size() > 0 &&
                            ((Product) product.get(0)).getProductDetail().getSubsDetails().get(0) != null) {
                        // Status 1 with the purchase's auto-renew flag; for example, a purchase
                        // time of 1,000,000 plus a duration of 500 stores an end time of
                        // 1,000,500.
                        observable.update(1,
                                googlePurchase.isAutoRenewing(),
                                endTime + ((ProductSubsDetail) ((Product) product.get(0)).getProductDetail()
                                        .getSubsDetails().get(0)).getSubsDuration());
                    }
                }

                @Override
                public void onError(ErrorInfo error) {
                    // If the lookup fails, the status still becomes 1 but the end time already
                    // held by the observable is kept.
                    observable.update(1, googlePurchase.isAutoRenewing(), observable.getEndTime());
                }
            });
        }
    }



    /**
     * @param listener 结果回调
     */
    public void queryPurchasesWhenReady(ListResultCallback listener) {
        // 启动新的查询
        if (null == client || !client.isReady()) {
            //验证连接状态
            connectClient(client, new ConnectCallback() {
                @Override
                public void onSuccess() {
                    // Runs only after the connect callback reports success.
                    doQueryPurchases(listener);
                }

                @Override
                public void onError(ErrorInfo error) {
                    // The caller is told about the error first, and then the cache-restore path
                    // runs.
                    if (listener != null) listener.onError(error);
                    // 链接失败后，查询一下权益
                    restoreFromCache();
                }
            });

            return;
        }
        // A ready client skips the connect step and queries at once.
        doQueryPurchases(listener);
    }


    /**
     * Restores purchases through PurchaseRestorer on the current client and posts both outcomes to
     * the main looper, so listener is only ever called from the main thread.
     */
    public final void doQueryPurchases(final ListResultCallback listener) {
        new PurchaseRestorer(getContext(), client).restorePurchases(new ListResultCallback() {
            @Override
            public void onError(ErrorInfo error) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onError(error);
                    }
                });
            }

            @Override
            public void onSuccess(List purchaseList) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onSuccess(purchaseList);
                    }
                });
            }
        });
    }

    /**
     * Post always defers the work, even when the caller is already on the main thread.
     */
    public final void runOnMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * Turns on debug mode in ConfigState as a side effect, and maps null ids to empty strings so
     * queryInventoryInternal and its cache lookups always get non-null ids.
     */
    public void queryInventory(String productId, String rewardId, final DetailsCallback callback) {
        ConfigState.setDebugEnabled(true);
        String pId = productId == null ? "" : productId;
        String rId = rewardId == null ? "" : rewardId;
        queryInventoryInternal(pId, rId, callback);
    }



    /**
     * 获取商品信息
     *
     * @param pageNum
     * @param pageSize
     * @param rewardId
     * @param listener
     */
    public void queryPurchaseDetails(int pageNum, int pageSize, String rewardId,
                                     final ListCallback listener) {
        // Besides moving results to the main thread, the wrapper passes non-empty results to the
        // purchase listeners.
        ListCallback safeListener = wrapCallbackOnMain(listener);
        RequestHelper.fetchStrategy(pageNum, pageSize, rewardId, safeListener);
    }

    /**
     * queryInventoryInternal
     *
     * @param productId       商品ID
     * @param rewardId
     * @param customCallback  自定义回调
     */
    public final void queryInventoryInternal(final String productId,
                                                    final String rewardId,
                                                    final DetailsCallback customCallback) {
        final String resolvedProductId = productId;
        final String resolvedRewardId = rewardId;

        // 包装 callback
        final DetailsCallback wrappedCallback = new WrappedDetailsCallback(customCallback);

        // When ToastHelper says no, the lookup ends with FEATURE_NOT_SUPPORTED before any cache or
        // network work.
        if (!ToastHelper.shouldShowToast()) {
            wrappedCallback.onError(new ErrorInfo(ErrorCode.FEATURE_NOT_SUPPORTED));
            return;
        }
        final PurchaseStore store = new PurchaseStore(getContext());
        // An age past the remote-config limit sends the lookup straight to the server, skipping
        // both caches.
        boolean cacheExpired = isCacheExpired(resolvedProductId, resolvedRewardId, store);

        if (cacheExpired) {
            queryFromServer(resolvedProductId, resolvedRewardId, wrappedCallback);
            return;
        }
        // The in-memory ProductCache is tried next; a non-empty list answers at once.
        List cachedProducts = ProductCache.getProductList(resolvedProductId, resolvedRewardId);
        if (cachedProducts != null && !cachedProducts.isEmpty()) {
            wrappedCallback.onSuccess(cachedProducts);
            return;
        }
        // Product ids saved in PurchaseStore for this id pair are resolved to details; an empty
        // result or an error falls back to the server query.
        List productItems = store.loadItems(resolvedProductId, resolvedRewardId);
        if (productItems != null && !productItems.isEmpty()) {

            DetailsCallback productCallback = new DetailsCallback() {
                @Override
                public void onSuccess(List productList) {
                    if (null != productList && !productList.isEmpty()) {
                        wrappedCallback.onSuccess(productList);
                    } else {
                        queryFromServer(resolvedProductId, resolvedRewardId, wrappedCallback);
                    }
                }

                @Override
                public void onError(ErrorInfo error) {
                    queryFromServer(resolvedProductId, resolvedRewardId, wrappedCallback);
                }
            };
            queryDetailsFromServer(productItems, productCallback, resolvedProductId, resolvedRewardId);
            return;
        }
        // No cached products and no saved ids leaves only the server query.
        queryFromServer(resolvedProductId, resolvedRewardId, wrappedCallback);


    }

    /**
     * launchPurchaseFlow
     *
     * @param currentActivity Activity
     * @param info            商品信息
     * @param amount
     * @param lock
     * @param callback        自定义回调
     */
    public void launchPurchaseFlow(final Activity currentActivity,
                                           final Product info,
                                           final AdConfigEntry amount,
                                           final boolean lock,
                                           final PurchaseCallback callback) {

        // Mapped before the connect check so both branches use the same ProductInfo.
        final ProductInfo productInfo = ProductMapper.toProductInfo(info, lock);

        // callback must be non-null: the error and ready-client paths call it without a check.
        if (client == null || !client.isReady()) {
            // 调用前先连接
            connectClient(client, new ConnectCallback() {
                @Override
                public void onSuccess() {
                    launchPurchaseWith(currentActivity, info, amount, productInfo, callback);
                }

                @Override
                public void onError(ErrorInfo error) {
                    // Connect errors are moved to the Activity's UI thread; the success branch
                    // above passes callback straight to launchPurchaseWith without wrapping it.
                    currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(error);
                        }
                    });
                }
            });
            return;
        }
        // On a ready client both outcomes are moved to currentActivity's UI thread before callback
        // runs.
        launchPurchaseWith(currentActivity, info, amount, productInfo, new PurchaseCallback() {
            @Override
            public void onSuccess(String result) {
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result);
                    }
                });
            }

            @Override
            public void onError(ErrorInfo error) {
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(error);
                    }
                });
            }
        });
    }

    /**
     * 请求商品信息
     *
     * @param user
     * @param token
     * @param listener
     * @param loginEvent
     */
    public final void verifyPurchaseRemote(final String user,
                              final String token,
                                      DetailsCallback listener,
                              final LoginEvent2 loginEvent) {

        // Fetches product ids from the server for the given pair, records the outcome on
        // loginEvent, then resolves details and saves the ids.
        new ProductQueryClient(getContext()).queryProducts(user, token, new ProductQueryClient.ProductCallback() {
            @Override
            public void onSuccess(List items) {
                if (null != items && !items.isEmpty()) {
                    ErrorInfo error = new ErrorInfo(ErrorCode.SUCCESS);
                    ProductIdJoiner.recordOutcome(loginEvent, items, error);
                    // Details are resolved with the same two strings passed on as user and token.
                    queryDetailsFromServer(items, listener, user, token);
                    // Saved under the same pair, which is what store.loadItems in
                    // queryInventoryInternal reads on later lookups.
                    new PurchaseStore(getContext()).saveItemsAsync(items, user, token);
                } else {
                    // A null or empty id list counts as BILLING_PRODUCT_NULL and is recorded
                    // before listener hears of it.
                    ErrorInfo error = new ErrorInfo(ErrorCode.BILLING_PRODUCT_NULL);
                    ProductIdJoiner.recordOutcome(loginEvent, items, error);
                    if (listener != null) listener.onError(error);
                }
            }

            @Override
            public void onFail(ErrorInfo error) {
                if (listener != null) listener.onError(error);
                // loginEvent must be non-null here; the listener is told first, and then the code
                // is stored and the outcome recorded.
                loginEvent.errorCode = String.valueOf(error.code);
                ProductIdJoiner.recordOutcome(loginEvent, null, error);
            }
        });
    }



    public final void queryFromServer(final String productId,
                                           final String rewardId,
                                           final DetailsCallback customCallback) {
        // A fresh LoginEvent2 is made for each server lookup and reported before the request;
        // verifyPurchaseRemote records the outcome on it afterwards.
        final LoginEvent2 record = new LoginEvent2();
        record.rewardId = rewardId;
        ProductIdJoiner.reportDetails(record);
        // The product and reward ids take the user and token positions of verifyPurchaseRemote.
        verifyPurchaseRemote(productId, rewardId, customCallback, record);
    }

    /**
     * 授权查询失败(google play服务连接失败)
     */
    public final void restoreFromCache() {
        // A null or empty result from resolveKey means there is nothing to restore from.
        final String resolvedDeviceId = StringResolver.resolveKey("");
        if (TextUtils.isEmpty(resolvedDeviceId)) {
            // Status -1, no auto-renew and end time 0, and then PURCHASE_CACHE_NULL is reported on
            // the main thread.
            BillingManager.getInstance(getContext()).getObservable().update(-1, false, 0L);
            final ErrorInfo errorInfo = new ErrorInfo(ErrorCode.PURCHASE_CACHE_NULL);
            MainThreadRunner.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    reportError(errorInfo);
                }
            });
            return;
        }
        // Otherwise entitlement is restored from the server with a null callback, so the outcome
        // reaches callers only through the observable.
        new PurchaseRestorer(getContext(), client).restoreFromServer(null);
    }




    //endregion 功能

    //region 辅助工具方法
    /**
     * addStateListener
     *
     * @param listener
     */
    public void addStateListener(StateListener listener) {
        // contains uses equals, so a listener already in the list is not added again and is told
        // once per change.
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    /**
     * removeStateListener
     *
     * @param listener
     */
    public void removeStateListener(StateListener listener) {
        // Removing a listener that was never added leaves the list unchanged.
        stateListeners.remove(listener);
    }

    /**
     * addPurchaseListener
     *
     * @param listener
     */
    public void addPurchaseListener(PurchaseListener listener) {
        // Null listeners are ignored, so the notify loop's null check is only a guard.
        if (listener == null) return;
        if (!purchaseListeners.contains(listener)) {
            purchaseListeners.add(listener);
        }
    }

    /**
     * notifyPurchaseListeners
     *
     * @param purchases
     */
    public void notifyPurchaseListeners(final List purchases) {
        // Null or empty lists notify no one.
        if (null == purchases || purchases.isEmpty()) return;
        // 在主线程中安全地处理监听器列表
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Every listener gets the same list object the caller passed in.
                for (PurchaseListener listener : purchaseListeners) {
                    if (listener != null) {
                        listener.onPurchases(purchases);
                    }
                }
            }
        });
    }

    /**
     * 获取商品详情列表信息
     */
    public void querySkuDetails(List skuList, ListCallback listener) {
        ListCallback safeListener = wrapCallbackOnMain(listener);
        // The wrapped listener gets its result on the main thread.
        RequestHelper.submitList(skuList, safeListener);
    }

    /**
     * 使用默认参数获取商品详情列表信息
     */
    public void querySkuDetailsDefault(ListCallback listener) {
        querySkuDetails(null, wrapCallbackOnMain(listener));
    }

    /**
     * 使用默认参数进行查询
     */
    public void queryInventoryDefault() {
        // Empty ids and no callback, so the lookup's only lasting effect is what it stores along
        // the way.
        queryInventoryInternal("", "", null);
    }

    /**
     * 查询商品详情
     */
    public void queryProductDetails(List products, DetailsCallback callback) {
        // Built on the current client field; errors and results go through WrappedDetailsCallback.
        ProductDetailsLoader loader = new ProductDetailsLoader(getContext(), client);
        WrappedDetailsCallback wrappedCallback = new WrappedDetailsCallback(callback);
        ActionEvent record = new ActionEvent();
        record.id = StringDecoder.decode(new byte[]{}, new byte[]{});
        loader.queryProductDetails(products, record, wrappedCallback);
    }

    /**
     * observable
     *
     * @return observable
     */
    public RecordUri getObservable() {
        return observable;
    }

    /**
     * isReady
     *
     * @return 授权状态
     */
    public boolean isReady() {
        // Reflects the entitlement state held in the observable, not whether the BillingClient is
        // connected.
        return observable.isReady();
    }

    /**
     * 多次调用，优先使用第一次调用的
     */
    public void startIfNeeded() {
        if (!initialized) {
            initialized = true;
            // If the client is not ready yet the flag is still set, so the first init is left to
            // initAfterConnect.
            if (client != null && client.isReady()) {
                init();
            }
        }
    }

    public final void init() {
        queryPurchasesWhenReady(null);
        queryInventoryDefault();
        // The cast relies on ConfigState holding the List<String> stored by initWithOptions; each
        // tag is used as both product and reward id.
        for (String experiment : (List<String>) ConfigState.getExperiments()) {
            queryOneSku(experiment, experiment);
        }
    }

    public final void initAfterConnect() {
        // init runs only while ActivityTracker reports active; otherwise a later startIfNeeded
        // call can run it.
        if (ActivityTracker.getInstance().active) {
            initialized = true;
            init();
        }

        MainThreadRunner.getInstance().post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void queryOneSku(final String productId, final String rewardId) {
        // Skipped only when both ids are empty; the lookup runs on the thread pool with no
        // callback.
        if (TextUtils.isEmpty(productId) && TextUtils.isEmpty(rewardId)) return;
        ThreadPoolUtils.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                queryInventoryInternal(productId, rewardId, null);
            }
        });
    }

    public void openLink(Context context, String rawLink) {
        // The language suffix is added before the loader opens the link.
        String link = TextUtils2.withLanguageSuffix(rawLink);
        LoaderFactory.create().open(context, link);
    }


    public interface ResultCallback {

    }


    public void queryPurchasesAsync(final SyncCallback syncCallback) {
        client.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().
                        setProductType(StringDecoder.decode(new byte[]{}, new byte[]{})).
                        build(),
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List purchasesList) {
                        // Consent is true only for an OK response with a non-empty purchase list;
                        // an empty list or any other response code sets it false.
                        if (billingResult.getResponseCode() == 0) {
                            if (purchasesList == null || purchasesList.isEmpty()) {
                                ConfigState.setConsent(false);
                            } else {
                                ConfigState.setConsent(true);
                            }
                        } else {
                            ConfigState.setConsent(false);
                        }
                    }
                }
        );
    }

    //endregion


    public final ListCallback wrapCallbackOnMain(final ListCallback callback) {
        // Success always moves to the main thread and notifies purchase listeners, even with a
        // null callback; failure is posted only when there is a callback to receive it.
        return new ListCallback() {
            @Override
            public void onSuccess(final List list) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        notifyPurchaseListeners(list);
                        if (callback != null) {
                            callback.onSuccess(list);
                        }
                    }
                });
            }

            @Override
            public void onFail(final String s) {
                if (callback != null) {
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFail(s);
                        }
                    });
                }
            }
        };
    }


    public final void queryDetailsFromServer(List productIdsList,
                                                    DetailsCallback listener,
                                                    String user, String token) {
        // The user and token pair is passed to the loader, and the token also becomes the
        // ActionEvent id for this request.
        ProductDetailsLoader loader = new ProductDetailsLoader(getContext(), client, user, token);
        ActionEvent loginEvent = new ActionEvent();
        loginEvent.id = token;
        loader.queryProductDetails(productIdsList, loginEvent, listener);
    }

    public final void queryPurchasesWith(BillingClient currentClient, FinishCallback callback) {
        // A new PurchaseManager on the given client runs consumeAsync, which reports back through
        // callback.
        PurchaseManager bridge = new PurchaseManager(currentClient);
        bridge.consumeAsync(callback);
    }

    public final void launchPurchaseWith(Activity context, Product info,
                                    AdConfigEntry amount, ProductInfo billingInfo,
                                    PurchaseCallback callback) {
        // Uses the client field, not a client passed by the caller.
        PurchaseManager bridge = new PurchaseManager(client);
        bridge.launchPurchaseFlow(context, info, amount, billingInfo, callback);
    }

    public void redeemCode(String token, PurchaseCallback callback) {
        // Empty code: localized message 1 is shown as a toast on the main thread, followed by
        // onError(null).
        if (TextUtils.isEmpty(token)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    String t1 = Localization.formatLocalizedText(1, null);
                    Toast.makeText(getContext(), t1, Toast.LENGTH_SHORT).show();
                    if (callback != null) {
                        callback.onError(null);
                    }
                }
            });
            return;
        }
        // Lengths outside 6 to 18 inclusive get message 2; for example, 5 or 19 characters are
        // rejected, while 6 and 18 go on to the server.
        if (token.length() < 6 || token.length() > 18){
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    String t2 = Localization.formatLocalizedText(2, null);
                    Toast.makeText(getContext(), t2, Toast.LENGTH_SHORT).show();
                    if (callback != null) {
                        callback.onError(null);
                    }
                }
            });
            return;
        }

        // This local name hides the client field; VerifyCallback carries the code as productId for
        // the success toast and the analytics event.
        VipQueryClient client = new VipQueryClient(getContext());
        client.queryVip(token, new VerifyCallback(this, token, callback));

    }

    public final void reportError(ErrorInfo error) {
        MainThreadRunner.getInstance().post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public final boolean isCacheExpired(String productId, String rewardId, final PurchaseStore store) {
        long lastUpdateTime = store.getUpdateTime(productId, rewardId);
        long currentTime = System.currentTimeMillis();
        // Age is now minus the stored update time; for example, a stored 1,000 and a current
        // 61,000 give 60,000.
        long cacheExpiryTime = currentTime - lastUpdateTime;
        // The comparison is strict, so an age equal to the remote limit still counts as fresh.
        return cacheExpiryTime > AppRemoteConfig.getInstance(getContext()).getCacheExpiryMillis();

    }
}
