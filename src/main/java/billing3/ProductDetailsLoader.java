/*
 * Queries store product details for a list of ProductData. The list is split into two groups by
 * type key, and each group is queried through the BillingClient, connecting first when the client
 * is not ready. Both group callbacks append to one shared list and call notifyResult, which counts
 * calls in callCount and delivers once the count reaches pendingCount, the number of groups
 * queried. A timeout task scheduled at the start delivers whatever has arrived, or an error, and
 * moves callCount out of the delivering range so late answers are ignored. Successful results are
 * recorded and stored in ProductCache under userId and payload.
 */
package billing3;

import android.content.Context;

import app.billing2.BillingManager;
import app.billing2.StringDecoder;
import app.billing3.ProductHelper;
import app.billing3.ToastHelper;
import app.error.ErrorInfo;
import app.task.PreferenceStore;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import billing.ProductIdJoiner;
import billing.cache.ProductCache;
import billing.purchase.TaskScheduler;

import events.ActionEvent;

import app.core.AppContext;

import org.syvato.billing.model.Product;
import org.syvato.billing.protocol.product.ProductData;

import billing.callback.ConnectCallback;
import billing.callback.DetailsCallback;

import errorcode.ErrorCode;

import java.util.ArrayList;
import java.util.List;

/**
 * Load product details
 */
public class ProductDetailsLoader extends PreferenceStore {

    public static final String DECODED_VALUE = StringDecoder.decode(
        new byte[]{},
        new byte[]{}
    );
    
    /**
     * Used for every query; when it is null or not ready, connectAndQuery asks BillingManager to
     * connect it before querying.
     */
    public final BillingClient billingClient;

    // Number of product types queried in the current request
    public int pendingCount;


    
    // Request call count
    public int callCount = 0;
    
    // Timeout task
    public java.util.TimerTask timeoutTask;

    /**
     * Leaves userId and payload null; notifyResult passes them as they are to
     * ProductCache.putProductList.
     */
    public ProductDetailsLoader(Context context, BillingClient billingClient) {
        super(context);
        this.billingClient = billingClient;
    }
    
    /**
     * Reports recordEntity, adds every product id to it, and sorts each product into appProducts
     * when ProductHelper's type key matches a decoded constant, otherwise into subsProducts.
     * recordEntity must be non-null whenever products has entries. With products null or empty no
     * query starts and pendingCount is 0, so only the timeout answers, with PRODUCT_GP_DATA_NULL.
     */
    public void queryProductDetails(final List<ProductData> products,
                                    ActionEvent recordEntity,
                                    final DetailsCallback callback) {
        ProductIdJoiner.reportRecord(recordEntity);
        List<ProductData> appProducts = new ArrayList<>();
        List<ProductData> subsProducts = new ArrayList<>();

        if (products != null) {
            for (ProductData productData : products) {
                recordEntity.addProductId(productData.getProductId());

                if (ProductHelper.getTypeKey(productData.getProductType())
                        .equals(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                        ))) {
                    appProducts.add(productData);
                } else {
                    subsProducts.add(productData);
                }
            }
        }
        // Shared by both group callbacks and the timeout; each success appends its products, so
        // the final delivery holds both groups in arrival order.
        final List<Product> cacheProductList = new ArrayList<>();
        final ActionEvent finalRecordEntity = recordEntity;
        // Gives 0, 1 or 2; e.g. one app product and two subs products give 2, so notifyResult
        // waits for the second group's answer before delivering.
        pendingCount = countTypes(!appProducts.isEmpty(), !subsProducts.isEmpty());

        // Scheduled with 15000 before either query starts, so it also covers a connection that
        // never answers; notifyResult cancels it once enough answers have arrived.
        timeoutTask = TaskScheduler.scheduleTask(15000, new Runnable() {
            @Override
            public void run() {
                if (cacheProductList.isEmpty()) {
                    // -9 keeps later notifyResult calls out of range: each adds one, so even nine
                    // late answers only bring it to 0 and never pass callCount > 0.
                    callCount = -9;

                    if (callback != null) {
                        callback.onError(new ErrorInfo(ErrorCode.PRODUCT_GP_DATA_NULL));
                    }
                } else {
                    // Set to 1 so the following notifyResult makes it 2, which passes both
                    // callCount <= 2 and callCount >= pendingCount and delivers the partial list;
                    // any later answer raises it to 3 and is ignored.
                    callCount = 1;
                    notifyResult(cacheProductList, finalRecordEntity, callback, null);
                }
            }
        });

        // Both groups use the same pair of handlers: an error still calls notifyResult so it
        // counts toward pendingCount, and the list gathered so far is delivered if the other group
        // succeeded.
        if (!appProducts.isEmpty()) {
            connectAndQuery(appProducts, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            ), new DetailsCallback() {

                @Override
                public void onError(ErrorInfo error) {
                    notifyResult(cacheProductList, finalRecordEntity, callback, error);
                }

                @Override
                public void onSuccess(List products) {
                    cacheProductList.addAll(products);
                    notifyResult(cacheProductList, finalRecordEntity, callback, null);
                }
            });
        }

        // Same flow as above with the second decoded type string; if only this group exists,
        // pendingCount is 1 and its own answer completes the request.
        if (!subsProducts.isEmpty()) {
            connectAndQuery(subsProducts, StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            ), new DetailsCallback() {

                @Override
                public void onError(ErrorInfo error) {
                    notifyResult(cacheProductList, finalRecordEntity, callback, error);
                }

                @Override
                public void onSuccess(List products) {
                    cacheProductList.addAll(products);
                    notifyResult(cacheProductList, finalRecordEntity, callback, null);
                }
            });
        }
    }

    /**
     * Set only by the four-argument constructor and used as the ProductCache keys for successful
     * results.
     */
    public String userId;
    public String payload;

    /**
     * Notify query result
     *
     * @param result  product list
     * @param fromCache  event record
     * @param callback  callback
     * @param errorInfo  error
     */
    public final void notifyResult(List<Product> result,
                                   ActionEvent fromCache,
                                   DetailsCallback callback,
                                   ErrorInfo errorInfo) {
        // Every group answer and the timeout's partial delivery pass through here, so this counter
        // decides which call delivers.
        callCount++;

        // Delivers on the call that first reaches pendingCount, and never after the second call;
        // e.g. with pendingCount 2 the first answer makes callCount 1 and waits, and the second
        // makes it 2 and delivers.
        if (callCount > 0 && callCount <= 2 && callCount >= pendingCount) {
            if (timeoutTask != null) {
                timeoutTask.cancel();
            }

            // An empty list counts as failure even when no error came in; a given error is kept,
            // otherwise PRODUCT_GP_DATA_NULL is used.
            if (result.isEmpty()) {
                if (errorInfo == null) {
                    errorInfo = new ErrorInfo(ErrorCode.PRODUCT_GP_DATA_NULL);
                }

                ProductIdJoiner.recordResult(fromCache,
                    result, errorInfo);

                if (callback != null) {
                    callback.onError(errorInfo);
                }
            } else {
                // Success is recorded with ErrorCode.SUCCESS and the full list is cached before
                // the callback runs, so the cache is filled by the time callers see the products.
                ProductIdJoiner.recordResult(fromCache,
                    result, new ErrorInfo(ErrorCode.SUCCESS));
                ProductCache.putProductList(userId, payload, result);

                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        }
    }

    /**
     * Returns how many product groups will be queried, 0 to 2; the caller stores it as
     * pendingCount.
     */
    public final int countTypes(boolean hasApp, boolean hasSubs) {
        int count = 0;

        if (hasApp) {
            count++;
        }

        if (hasSubs) {
            count++;
        }

        return count;
    }

    /**
     * Reports through callback: BILLING_PRODUCT_NULL for null or empty products,
     * BILLING_CLIENT_NOT_CONNECT when connecting fails (the connection's own error is dropped),
     * otherwise whatever queryProductDetailsNow reports. callback must be non-null.
     */
    public void connectAndQuery(final List<ProductData> products, final String type,
                                final DetailsCallback callback) {
        if (products == null || products.isEmpty()) {
            callback.onError(new ErrorInfo(ErrorCode.BILLING_PRODUCT_NULL));

            return;
        }

        if (billingClient == null || !billingClient.isReady()) {
            BillingManager.getInstance(AppContext.getContext())
                .connectClient(billingClient, new ConnectCallback() {
                    @Override
                    public void onSuccess() {
                        queryProductDetailsNow(products, type, callback);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        ErrorInfo errorInfo = new ErrorInfo(ErrorCode.BILLING_CLIENT_NOT_CONNECT);
                        callback.onError(errorInfo);
                    }
                });
        } else {
            queryProductDetailsNow(products, type, callback);
        }
    }

    /**
     * Requests all products in one queryProductDetailsAsync call with the same type. The
     * ProductData are copied into finalProducts in request order and handed to
     * ProductDetailsCallback so the returned details can be matched back to them. Needs
     * billingClient non-null.
     */
    public final void queryProductDetailsNow(List<ProductData> products, String type, final DetailsCallback callback) {
        List<QueryProductDetailsParams.Product> requestBuilders = new ArrayList<>();
        final List<ProductData> finalProducts = new ArrayList<>();

        for (ProductData product : products) {
            QueryProductDetailsParams.Product builder = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(product.getProductId())
                .setProductType(type)
                .build();

            requestBuilders.add(builder);
            finalProducts.add(product);
        }

        QueryProductDetailsParams.Builder queryRequest = QueryProductDetailsParams.newBuilder();
        queryRequest.setProductList(requestBuilders);

        billingClient.queryProductDetailsAsync(queryRequest.build(), new ProductDetailsCallback(finalProducts, callback));
    }

    /**
     * Stores userId and payload so notifyResult caches successful results under these two keys.
     */
    public ProductDetailsLoader(Context context, BillingClient billingClient, String userId, String payload) {
        super(context);
        this.billingClient = billingClient;
        this.payload = payload;
        this.userId = userId;
    }


    /**
     * Turns one billing response into one DetailsCallback call: either products built by
     * ProductHelper from the requested ProductData and the returned details, or an error.
     */
    public static class ProductDetailsCallback implements ProductDetailsResponseListener {

        public final DetailsCallback listener;
        public final List<ProductData> products;

        public ProductDetailsCallback(List<ProductData> products,
                                      DetailsCallback listener) {
            this.listener = listener;
            this.products = products;
        }

        @Override
        public void onProductDetailsResponse(BillingResult result, List productList) {
            // Runs before the listener check, so the notice is set even when no listener is
            // attached.
            ToastHelper.setNotice(result);

            if (listener == null) {
                return;
            }

            // 0 is BillingClient.BillingResponseCode.OK; any other code is passed on together with
            // the billing debug message.
            if (result.getResponseCode() == 0) {
                List<Product> resultProductList = ProductHelper.buildProducts(products, productList);

                // A successful response that yields no products is still reported as
                // PRODUCT_GP_DATA_NULL.
                if (!resultProductList.isEmpty()) {
                    listener.onSuccess(resultProductList);
                } else {
                    listener.onError(ErrorInfo.fromResult(ErrorCode.PRODUCT_GP_DATA_NULL));
                }
            } else {
                ErrorInfo errorInfo = new ErrorInfo(result.getResponseCode(), result.getDebugMessage());
                listener.onError(errorInfo);
            }
        }
    }

}
