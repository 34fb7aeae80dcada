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

import billing.client.BaseUploader;
import billing.client.NoticeState;
import billing.client.ProductSpec;
import billing.client.QueryRequest;
import billing.client.VideoSourceConfig;

import billing.RecordFactory;
import billing.cache.ProductCache;
import billing.purchase.PurchaseManager;

import billing2.SubscriptionQueryClient;
import billing2.VipQueryClient;

import billing.record.ConfigEvent;

import org.syvato.billing.model.Product;

import callback.QueryCallback;
import billing.callback.RestoreCallback;

import billing.status.ResultCode;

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
    
    public final VideoSourceConfig billingClient;
    
    public final PurchaseManager repository;
    
    // Restore call count
    public int restoreAttempts = 0;

    public PurchaseRestorer(Context context, VideoSourceConfig billingClient) {
        super(context);
        this.billingClient = billingClient;
        repository = new PurchaseManager(billingClient);
    }

    /**
     * Restore purchases
     *
     * @param callback callback
     */
    public void restorePurchases(final RestoreCallback callback) {
        final List<ProductSpec> products = new ArrayList<>();
        final ConfigEvent record = RecordFactory.createRecord();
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
    public void restoreFromServer(final RestoreCallback callback) {
        SubscriptionQueryClient subscriptionQueryClient = new SubscriptionQueryClient(getContext());
        subscriptionQueryClient.querySubscription(new VipQueryClient.VipCallback() {
            @Override
            public void onSuccess(NetResponse netResponse) {
                AnalyticsTracker.trackPairEvent(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
                ), netResponse.getResultString());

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
                if (StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
                ).equals(errorCode)) {
                    BillingManager.getInstance(getContext()).getObservable().setStatus(-1);
                } else {
                    BillingManager.getInstance(getContext()).getObservable().update(0, false, 0);
                }

                final ErrorInfo errorInfo = new ErrorInfo(ResultCode.PURCHASE_CACHE_NULL);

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

    public final void handleRestoreResult(final ConfigEvent record,
                                          List<ProductSpec> products,
                                          final RestoreCallback callback) {
        restoreAttempts++;

        if (restoreAttempts >= 2) {
            if (products.isEmpty()) {
                if (TextUtils.isEmpty(StringResolver.resolveKey(""))) {
                    BillingManager.getInstance(getContext())
                        .getObservable()
                        .update(-1, false, 0);

                    if (callback != null) {
                        final ErrorInfo errorInfo = new ErrorInfo(ResultCode.PURCHASE_CACHE_NULL);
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

                RecordFactory.updateRecord(record,
                    new ErrorInfo(ResultCode.PURCHASE_CACHE_NULL));
            } else {
                final List<Product> finalProducts = toProducts(products);

                if (finalProducts != null
                        && finalProducts.size() > 0
                        && finalProducts.get(0) != null
                        && finalProducts.get(0).getProductDetail() != null
                        && finalProducts.get(0).getProductDetail().getSubsDetails() != null
                        && finalProducts.get(0).getProductDetail().getSubsDetails().size() > 0
                        && finalProducts.get(0).getProductDetail().getSubsDetails().get(0) != null) {
                    BillingManager.getInstance(getContext())
                        .getObservable().update(
                            1, finalProducts.get(0).getPurchase().iz(),
                            finalProducts.get(0).getPurchase().ez()
                                + finalProducts.get(0).getProductDetail()
                                .getSubsDetails().get(0).getSubsDuration());
                } else {
                    BillingManager.getInstance(getContext())
                        .getObservable().update(
                            1, finalProducts.get(0).getPurchase().iz(),
                            BillingManager.getInstance(getContext()).getObservable().getLastTime());
                }

                if (callback != null) {
                    MainThreadRunner.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(finalProducts);
                        }
                    });
                }

                RecordFactory.updateRecord(record,
                    new ErrorInfo(ResultCode.SUCCESS));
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
                                           final List<ProductSpec> products, final RestoreCallback callback) {
        if (purchase.isEmpty()) {
            handleRestoreResult(record, products, callback);
            return;
        }

        List<QueryRequest.ProductRequestBuilder> requestBuilders = new ArrayList<>();

        for (Purchase purchaseData : purchase) {
            QueryRequest.ProductRequestBuilder builder = QueryRequest.ProductRequestBuilder.newBuilder()
                .productId(purchaseData
                    .cz().get(0))
                .type(productType)
                .build();

            requestBuilders.add(builder);
        }

        QueryRequest.Builder queryRequest = QueryRequest.newBuilder();
        queryRequest.setRequests(requestBuilders);
        billingClient.queryProducts(queryRequest.build(), new onResultCallback(record, products, callback));
    }

    /**
     * Adds the queried product details and hands them on to the restore result
     */
    private class onResultCallback implements BaseUploader {

        private final ConfigEvent record;
        private final List<ProductSpec> resultData;
        private final RestoreCallback callback;

        public onResultCallback(ConfigEvent record, List<ProductSpec> resultData,
                                RestoreCallback callback) {
            this.record = record;
            this.resultData = resultData;
            this.callback = callback;
        }

        @Override
        public void onResult(NoticeState result, List dataList) {
            if (result.getCode() == 0) {
                resultData.addAll(dataList);
            }

            handleRestoreResult(record, resultData, callback);
        }
    }

    /**
     * Convert to product list
     */
    public final List<Product> toProducts(List<ProductSpec> products) {
        List<Product> productList = new ArrayList<>();

        for (ProductSpec productDetails : products) {
            Product product = new Product();
            product.setProductDetails(productDetails);
            product.setPurchase(ProductCache.getPurchase(productDetails.getProductId()));

            productList.add(product);
        }

        return productList;
    }
    
}
