/*
 * Restores a user's purchases by querying the billing client for purchases of two decoded product
 * types, fetching details for each purchased product and pairing them into Product objects. Both
 * queries share one details list and one record, and each ends in handleRestoreResult, which acts
 * only from its second call, once both branches are done. Found purchases update BillingManager's
 * observable with a state, auto-renew flag and end time. When nothing is found, it reports
 * PURCHASE_CACHE_NULL or falls back to restoreFromServer, depending on a resolved key. Results
 * reach the ListResultCallback on the main thread.
 */
package billing3;

import android.content.Context;
import android.text.TextUtils;

import app.analytics.AnalyticsTracker;
import app.billing2.BillingManager;
import app.billing2.StringDecoder;
import app.billing3.MainThreadRunner;
import app.error.ErrorInfo;
import app.network.NetResponse;
import app.task.PreferenceStore;

import ads.util.StringResolver;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import billing.RecordFactory;
import billing.cache.ProductCache;
import billing.purchase.PurchaseManager;

import billing2.SubscriptionQueryClient;
import billing2.VipQueryClient;

import events.ConfigEvent;

import org.syvato.billing.model.Product;

import billing.callback.ListResultCallback;
import callback.QueryCallback;

import errorcode.ErrorCode;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

/**
 * Restore purchases
 */
public class PurchaseRestorer extends PreferenceStore {

    public static final String DECODED_VALUE = StringDecoder.decode(
        new byte[]{},
        new byte[]{}
    );
    
    /**
     * Same client that PurchaseManager uses for purchase queries and that queryPurchaseDetails
     * uses for product details.
     */
    public final BillingClient billingClient;
    
    public final PurchaseManager repository;
    
    // Restore call count
    public int restoreAttempts = 0;

    public PurchaseRestorer(Context context, BillingClient billingClient) {
        super(context);
        this.billingClient = billingClient;
        repository = new PurchaseManager(billingClient);
    }

    /**
     * Restore purchases
     *
     * @param callback callback
     */
    public void restorePurchases(final ListResultCallback callback) {
        // Shared by both query branches; details from each branch are appended here before
        // handleRestoreResult reads it.
        final List<ProductDetails> products = new ArrayList<>();
        // One record per restore call, updated by handleRestoreResult with SUCCESS or
        // PURCHASE_CACHE_NULL.
        final ConfigEvent record = RecordFactory.createRecord();
        repository.queryPurchases(StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        ), new QueryCallback() {
            @Override
            public void onFailure(ErrorInfo error) {
                // A failed purchase query still counts as one of the two calls handleRestoreResult
                // waits for.
                handleRestoreResult(record, products, callback);
            }

            @Override
            public void onSuccess(List purchases) {
                queryPurchaseDetails(record, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
                ), purchases, products, callback);
            }
        });
        // Second purchase query with the other decoded type; it runs alongside the first, and
        // whichever branch finishes last triggers the result.
        repository.queryPurchases(StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        ), new QueryCallback() {
            @Override
            public void onFailure(ErrorInfo error) {
                handleRestoreResult(record, products, callback);
            }

            @Override
            public void onSuccess(List purchases) {
                queryPurchaseDetails(record, StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
                ), purchases, products, callback);
            }
        });
    }

    /**
     * Restore from server
     *
     * @param callback callback
     */
    public void restoreFromServer(final ListResultCallback callback) {
        // Asks the server for the subscription state instead of the billing client;
        // handleRestoreResult calls it when the local restore finds nothing and the resolved key
        // is non-empty.
        SubscriptionQueryClient subscriptionQueryClient = new SubscriptionQueryClient(getContext());
        subscriptionQueryClient.querySubscription(new VipQueryClient.VipCallback() {
            @Override
            public void onSuccess(NetResponse netResponse) {
                AnalyticsTracker.trackPairEvent(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
                ), netResponse.getResultString());

                // Sets state 1 with auto-renew false and the end time taken from the server
                // response.
                BillingManager.getInstance(getContext()).getObservable()
                    .update(1, false, netResponse.getData().getEndTime());
                if (callback != null) {
                    MainThreadRunner.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(null);
                        }
                    });
                }
            }

            @Override
            public void onFail(String errorCode) {
                // One decoded error code sets status -1; any other failure resets the state to 0
                // with end time 0. In both cases the caller gets PURCHASE_CACHE_NULL.
                if (StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
                ).equals(errorCode)) {
                    BillingManager.getInstance(getContext()).getObservable().setStatus(-1);
                } else {
                    BillingManager.getInstance(getContext()).getObservable().update(0, false, 0);
                }

                final ErrorInfo errorInfo = new ErrorInfo(ErrorCode.PURCHASE_CACHE_NULL);

                if (callback != null) {
                    MainThreadRunner.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(errorInfo);
                        }
                    });
                }
            }
        });
    }

    /**
     * Counts finished branches in restoreAttempts and acts only from the second call on, when both
     * purchase queries have reported. E.g. the first branch fails and the count becomes 1 with
     * nothing done; the second branch's details arrive, the count becomes 2 and the result is
     * handled.
     */
    public final void handleRestoreResult(final ConfigEvent record,
                                          List<ProductDetails> products,
                                          final ListResultCallback callback) {
        restoreAttempts++;

        if (restoreAttempts >= 2) {
            if (products.isEmpty()) {
                // With no resolved key there is no server fallback: the state is set to -1 and the
                // caller gets PURCHASE_CACHE_NULL. Otherwise restoreFromServer answers the caller
                // itself.
                if (TextUtils.isEmpty(StringResolver.resolveKey(""))) {
                    BillingManager.getInstance(getContext())
                        .getObservable()
                        .update(-1, false, 0);

                    if (callback != null) {
                        final ErrorInfo errorInfo = new ErrorInfo(ErrorCode.PURCHASE_CACHE_NULL);
                        MainThreadRunner.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(errorInfo);
                            }
                        });
                    }
                } else {
                    restoreFromServer(callback);
                }

                // The record is marked PURCHASE_CACHE_NULL in both empty cases, including when
                // restoreFromServer later succeeds.
                RecordFactory.updateRecord(record,
                    new ErrorInfo(ErrorCode.PURCHASE_CACHE_NULL));
            } else {
                // Only the first product of the converted list decides the observable's state.
                final List<Product> finalProducts = toProducts(products);

                // An end time is derived only when the first product has at least one subscription
                // detail: purchase time plus that detail's duration, e.g. 1000 + 500 gives 1500.
                if (finalProducts != null
                        && finalProducts.size() > 0
                        && finalProducts.get(0) != null
                        && finalProducts.get(0).getProductDetail() != null
                        && finalProducts.get(0).getProductDetail().getSubsDetails() != null
                        && finalProducts.get(0).getProductDetail().getSubsDetails().size() > 0
                        && finalProducts.get(0).getProductDetail().getSubsDetails().get(0) != null) {
                    BillingManager.getInstance(getContext())
                        .getObservable().update(
                            1, finalProducts.get(0).getPurchase().isAutoRenewing(),
                            finalProducts.get(0).getPurchase().getPurchaseTime()
                                + finalProducts.get(0).getProductDetail()
                                .getSubsDetails().get(0).getSubsDuration());
                } else {
                    // Otherwise the observable keeps its existing end time and only the state and
                    // auto-renew flag change.
                    BillingManager.getInstance(getContext())
                        .getObservable().update(
                            1, finalProducts.get(0).getPurchase().isAutoRenewing(),
                            BillingManager.getInstance(getContext()).getObservable().getEndTime());
                }

                // The callback runs on the main thread, after the observable has already been
                // updated.
                if (callback != null) {
                    MainThreadRunner.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(finalProducts);
                        }
                    });
                }

                RecordFactory.updateRecord(record,
                    new ErrorInfo(ErrorCode.SUCCESS));
            }
        }
    }

    /**
     * Query purchase product details
     *
     * @param productType product type
     * @param purchase    purchase
     * @param products    product list
     * @param callback    callback
     */
    public final void queryPurchaseDetails(final ConfigEvent record,
                                           String productType, List<Purchase> purchase,
                                           final List<ProductDetails> products, final ListResultCallback callback) {
        // An empty purchase list skips the details query but still counts toward
        // handleRestoreResult.
        if (purchase.isEmpty()) {
            handleRestoreResult(record, products, callback);
            return;
        }

        // Restored purchases are looked up by product id when the details arrive (toProducts)
        ProductCache.putPurchases(purchase);
        List<QueryProductDetailsParams.Product> requestBuilders = new ArrayList<>();

        // One request entry per purchase, using only the first product id of each purchase and the
        // given type.
        for (Purchase purchaseData : purchase) {
            QueryProductDetailsParams.Product builder = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(purchaseData
                    .getProducts().get(0))
                .setProductType(productType)
                .build();

            requestBuilders.add(builder);
        }

        QueryProductDetailsParams.Builder queryRequest = QueryProductDetailsParams.newBuilder();
        queryRequest.setProductList(requestBuilders);
        // The response handler appends to the shared products list, so details from both branches
        // build up there.
        billingClient.queryProductDetailsAsync(queryRequest.build(), new onResultCallback(record, products, callback));
    }

    /**
     * Adds the queried product details and hands them on to the restore result
     */
    private class onResultCallback implements ProductDetailsResponseListener {

        private final ConfigEvent record;
        private final List<ProductDetails> resultData;
        private final ListResultCallback callback;

        public onResultCallback(ConfigEvent record, List<ProductDetails> resultData,
                                ListResultCallback callback) {
            this.record = record;
            this.resultData = resultData;
            this.callback = callback;
        }

        @Override
        public void onProductDetailsResponse(BillingResult result, List dataList) {
            // A failed details response adds nothing but still calls handleRestoreResult, so the
            // branch is counted either way.
            if (result.getResponseCode() == 0) {
                resultData.addAll(dataList);
            }

            handleRestoreResult(record, resultData, callback);
        }
    }

    /**
     * Convert to product list
     */
    public final List<Product> toProducts(List<ProductDetails> products) {
        // Keeps the order and size of products; each Product gets the purchase that
        // queryPurchaseDetails cached in ProductCache under its product id.
        List<Product> productList = new ArrayList<>();

        for (ProductDetails productDetails : products) {
            Product product = new Product();
            product.setProductDetails(productDetails);
            product.setPurchase(ProductCache.getPurchase(productDetails.getProductId()));

            productList.add(product);
        }

        return productList;
    }
    
}
