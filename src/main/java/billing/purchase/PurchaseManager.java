/*
 * Starts Play purchase flows, handles their results, and queries owned purchases so that
 * unacknowledged ones can be finished through PurchaseConsumer. launchPurchaseFlow stores the
 * listener and a new PurchaseEvent in static fields. Play then calls onPurchasesUpdated, which
 * drops tokens already in the static handledTokens list and passes the new purchases to
 * consumePurchases, or sends errors to dispatchResult. The query path runs queryPurchases, then
 * handleQuery, then filterUnconsumed, and consumeByType passes the remaining purchases to a
 * PurchaseConsumer. The instance registers itself with PurchaseListenerRegistry when built, and
 * its finishedCount is the counter that ConsumeTask advances.
 */
package billing.purchase;

import android.app.Activity;
import android.content.Context;

import app.billing.ProductInfo;
import app.billing2.BillingManager;
import app.billing2.StringDecoder;
import app.error.ErrorInfo;
import billing.PurchaseHandler;
import billing.cache.ProductCache;
import callback.FinishCallback;
import billing.callback.PurchaseCallback;
import callback.QueryCallback;
import callback.ResultCallback;
import app.core.AppContext;
import errorcode.ErrorCode;
import events.PurchaseEvent;
import model.AdConfigEntry;
import network.threadpool.ThreadPoolUtils;
import registry.PurchaseListenerRegistry;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.List;

import org.syvato.billing.enmus.ProductType;
import org.syvato.billing.model.Product;

/**
 * 商品购买管理类
 */
public class PurchaseManager implements PurchasesUpdatedListener {

    public static final String decodedValue = StringDecoder.decode(new byte[]{}, new byte[]{});

    // 已处理过的 purchaseToken 列表，用于避免重复处理同一 Token
    public final static List handledTokens = new ArrayList<>();

    // 上次触发 dispatchResult 的时间戳，用于限流
    public static long lastCallTime = 0;

    // 购买监听器，用于回调成功或失败
    public static PurchaseCallback purchaseListener;

    // 当前购买事件实例，由 PurchaseHandler.buildOrder 创建
    public static PurchaseEvent purchaseRecord;

    // BillingClient 实例，用于与 Google Play 通信
    public final BillingClient billingClient;

    /**
     * Incremented by ConsumeTask.onStepDone and not reset anywhere in this class, so it counts
     * finished consume steps across every ConsumeTask run on this instance.
     */
    public int finishedCount = 0;
    public final Context context;

    /**
     * 构造函数
     * @param billingClient 已初始化的 BillingClient
     */
    public PurchaseManager(BillingClient billingClient) {

        // This context, taken from AppContext, is the one handed to PurchaseConsumer,
        // BillingManager and AppRemoteConfig.
        this.context = AppContext.getContext();
        this.billingClient = billingClient;

        PurchaseListenerRegistry.getInstance().addListener(this);
    }

    // 当购买更新时触发回调
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

        // 处理购买成功情况
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {

            // 初始化一个列表，用于存储新的购买记录
            List<Purchase> newPurchases = new ArrayList<>();

            // 遍历购买记录并检查是否已处理
            for (Purchase purchase : purchases) {

                // 如果该购买记录尚未处理
                if (!handledTokens.contains(purchase.getPurchaseToken())) {

                    // 将购买记录的token添加到已处理列表
                    handledTokens.add(purchase.getPurchaseToken());

                    // 将购买记录添加到新列表中
                    newPurchases.add(purchase);
                }
            }

            // 如果没有新的购买记录，直接返回
            if (newPurchases.isEmpty()) return;
            // 消耗购买的商品
            consumePurchases(newPurchases);
        }
        // 处理用户取消购买情况
        else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {

            // 调用dispatchResult方法处理购买失败
            dispatchResult(new ErrorInfo(billingResult.getResponseCode(), billingResult.getDebugMessage()));
        }
        // 处理其他错误情况
        else {

            // 调用dispatchResult方法处理购买失败
            dispatchResult(new ErrorInfo(billingResult.getResponseCode(), billingResult.getDebugMessage()));
        }
    }

    /**
     * 将购买结果分发到监听器和记录模块
     * @param error 错误对象（成功或失败）
     */
    public final void dispatchResult(ErrorInfo error) {

        // 限流：如果在 1 秒内再次调用，则忽略
        if (System.currentTimeMillis() - lastCallTime < 1000) return;
        // lastCallTime is static, so the one-second window is shared by all instances. For
        // example, a USER_CANCELED result followed 400 ms later by another error records and
        // reports only the first; the second is dropped without any trace.
        lastCallTime = System.currentTimeMillis();

        // 记录购买结果
        PurchaseHandler.recordPurchase(purchaseRecord,null,error);

        // 通知回调
        if (purchaseListener != null) purchaseListener.onError(error);
    }

    /**
     * 根据类型查询并消费所有商品（异步）
     * @param type 商品类型
     * @param callback 消费结果回调
     */
    public final void consumeByType(String type, ResultCallback callback) {

        // 创建消费者实例
        PurchaseConsumer consumer = new PurchaseConsumer(context,purchaseRecord,billingClient);

        // The consumer is built before the query returns, so it captures whatever the static
        // purchaseRecord holds at this moment. Each unacknowledged purchase is consumed with
        // isAutomatic false, so outside test mode it goes to the server. The same callback is
        // invoked once per purchase, or once with the error when the query fails or finds nothing
        // unacknowledged; with two such purchases of one type, ConsumeTask sees two steps from
        // this type alone.
        queryAndConsume(type, new QueryCallback() {
            @Override
            public void onSuccess(List<Purchase> purchases) {

                // 逐个消费
                for (Purchase purchase : purchases) consumer.consume(purchase,false,callback);
            }

            @Override
            public void onFailure(ErrorInfo error) {

                callback.onFailure(error);
            }
        });
    }

    /**
     * 异步消费所有商品，分两种类型各消费一次
     * @param callback 两种类型都完成后回调
     */
    public void consumeAsync(FinishCallback callback) {

        // The callback is not called here; it fires from inside the result callbacks once
        // ConsumeTask has counted two steps.
        ThreadPoolUtils.EXECUTOR.execute(new ConsumeTask(this,callback));
    }

    /**
     * 过滤出未消费的商品，回调给客户端
     * @param purchases 从 Google Play 查询到的原始列表
     * @param callback 查询结果回调
     */
    public final void filterUnconsumed(List<Purchase> purchases,QueryCallback callback) {

        // Keeps only purchases that are PURCHASED and not yet acknowledged, so pending and
        // acknowledged ones are dropped. An empty result is reported as
        // PURCHASE_UN_CONSUME_DATA_NULL, so callers receive "nothing to consume" as a failure.
        List<Purchase> filtered = new ArrayList<>();

        for (Purchase purchase : purchases) {

            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged())
                filtered.add(purchase);
        }

        if (filtered.isEmpty()) {
            // 如果过滤后为空，回调用户
            callback.onFailure(new ErrorInfo(ErrorCode.PURCHASE_UN_CONSUME_DATA_NULL));
        } else {
            // 否则回调实际数据
            callback.onSuccess(filtered);
        }
    }

    /**
     * 消费逻辑：遍历过滤结果，调用 consumeAll 或记录
     * @param purchases 需要消费的列表
     */
    public final void consumePurchases(List<Purchase> purchases) {

        // filtered gathers only the unacknowledged PURCHASED entries for consumeAll, but the rest
        // of the loop body runs for every new purchase, whatever its state.
        List<Purchase> filtered = new ArrayList<>();

        for (Purchase purchase : purchases) {

            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged())
                filtered.add(purchase);

            String productId = purchase.getProducts().get(0);
            Product product = ProductCache.findProductById(productId);
            // A purchase whose product is not in the cache, has no product data, or is not
            // Consumable is also passed to BillingManager.onPurchaseUpdated; cached consumables
            // skip that call.
            if (product == null || product.getProductData() == null || product.getProductType() != ProductType.Consumable) {
                BillingManager.getInstance(context).onPurchaseUpdated(purchase);
            }

            PurchaseCallback listener = PurchaseManager.purchaseListener;
            // The listener hears success only for PURCHASED entries, once per purchase, and before
            // the acknowledgement has been sent.
            if (listener != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                listener.onSuccess(purchase.getProducts().get(0));
            }

            // 记录购买信息
            PurchaseHandler.recordPurchase(purchaseRecord,purchase,new ErrorInfo(ErrorCode.SUCCESS));
            // Each purchase, including pending ones, is recorded as SUCCESS against the single
            // static purchaseRecord and then reported, so several purchases in one update share
            // that record.
            PurchaseHandler.reportOrder(purchaseRecord);
        }

        // consumeAll also uses the static purchaseRecord and passes a null callback, so the
        // outcomes reach only PurchaseHandler.
        if (!filtered.isEmpty()) consumeAll(filtered);
    }

    /**
     * 处理查询结果：成功或错误分支
     * @param query 原始 BillingResult
     * @param purchases 查询列表
     * @param callback 客户端回调
     */
    public final void handleQuery(BillingResult query,List<Purchase> purchases,QueryCallback callback) {

        // An OK response with an empty list becomes PURCHASE_DATA_NULL, so an account with no
        // purchases takes the failure branch; any other code carries Play's code and debug
        // message.
        if (query.getResponseCode() == BillingClient.BillingResponseCode.OK) {

            if (purchases.isEmpty()) {
                // 如果列表为空，回调空错误
                callback.onFailure(new ErrorInfo(ErrorCode.PURCHASE_DATA_NULL));
            } else {

                callback.onSuccess(purchases);
            }
        } else {

            callback.onFailure(new ErrorInfo(query.getResponseCode(), query.getDebugMessage()));
        }
    }

    /**
     * 实际执行消费操作
     * @param purchases 待消费的列表
     */
    public final void consumeAll(List<Purchase> purchases) {

        // Returns without recording anything when the client is absent or not ready, so these
        // purchases are left as they are until a later update or query.
        if (billingClient == null || !billingClient.isReady()) return;

        // 创建消费者实例
        PurchaseConsumer consumer = new PurchaseConsumer(context,purchaseRecord,billingClient);

        // 批量消费
        for (Purchase purchase : purchases) consumer.consume(purchase,false, null);
    }

    /**
     * 查询指定类型的购买列表（带回调）
     * @param productType 商品类型 key
     * @param callback 查询结果回调
     */
    public void queryPurchases(String productType, QueryCallback callback) {

        // 构建查询参数：类型 + billingClient.queryPurchasesAsync
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                        .setProductType(productType)
                        .build(),
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult,
                                                         List<Purchase> purchases) {

                        // 处理查询结果
                        handleQuery(billingResult,purchases,callback);

                        // Runs after the callback, and stores the raw list only when productType
                        // equals the decoded type string; the list is stored even when handleQuery
                        // reported it as empty.
                        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(productType))
                            ProductCache.putPurchases(purchases);
                    }
                }
        );
    }

    /**
     * 查询并过滤未消费的商品列表（带回调）
     * @param productType 商品类型
     * @param callback 处理规则：成功带列表，失败带错误
     */
    public void queryAndConsume(String productType, QueryCallback callback) {

        // Only queries and filters; it consumes nothing itself and leaves that to callers such as
        // consumeByType.
        queryPurchases(productType, new QueryCallback() {
            @Override
            public void onSuccess(List<Purchase> purchases) {

                // 过滤未消费
                filterUnconsumed(purchases,callback);
            }

            @Override
            public void onFailure(ErrorInfo error) {

                callback.onFailure(error);
            }
        });
    }

    /**
     * 启动购买流程
     * @param activity 当前 Activity
     * @param product 要购买的商品实体
     * @param listener 购买成功/失败回调
     */
    public void launchPurchaseFlow(Activity activity, Product product, AdConfigEntry adConfig, ProductInfo productInfo, PurchaseCallback listener) {

        // 记录回调
        purchaseListener = listener;

        // 构建购买记录初始信息
        purchaseRecord = PurchaseHandler.buildOrder(adConfig,product,productInfo);

        // 构建购买参数
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        // purchaseListener and purchaseRecord have just been overwritten, and onPurchasesUpdated,
        // dispatchResult and consumePurchases read those statics, so a result from an earlier
        // launch that arrives later is credited to this one.
        ProductDetails productDetails = product.getProductDetails();
        BillingFlowParams.ProductDetailsParams productParams;
        // When the product type equals the decoded type string and at least one subscription offer
        // exists, the first offer's token is attached; otherwise only the details are set. For
        // example, details with three offers use offer 0.
        if (productDetails.getProductType().equals(StringDecoder.decode(new byte[]{}, new byte[]{})) && productDetails.getSubscriptionOfferDetails() != null && !productDetails.getSubscriptionOfferDetails().isEmpty()) {
            String offerToken = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
            productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .setOfferToken(offerToken)
                    .build();
        } else {
            productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .build();
        }
        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        productDetailsParamsList.add(productParams);
        BillingFlowParams billingFlowParams = builder.setProductDetailsParamsList(productDetailsParamsList)
                .build();
        // Only the immediate launch result is checked here; the purchase outcome arrives later
        // through onPurchasesUpdated.
        BillingResult responseCode = billingClient.launchBillingFlow(activity, billingFlowParams);
        if (responseCode.getResponseCode() != BillingClient.BillingResponseCode.OK) {

            ErrorInfo error = new ErrorInfo(responseCode.getResponseCode(), responseCode.getDebugMessage());
            // On launch failure the listener is told directly and the record is logged with a null
            // purchase, bypassing dispatchResult and its one-second limit.
            listener.onError(error);

            // 记录失败情况
            PurchaseHandler.recordPurchase(purchaseRecord,null,error);
        }
    }
}
