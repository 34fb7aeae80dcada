/*
 * Finishes one purchase either by acknowledging it through the BillingClient or by handing it to a
 * server ConsumeRequest. consume is the entry point: it writes the token and first product ID onto
 * the cached PurchaseEvent, marks the order started, and then picks the server route or the local
 * route. The local route runs consumeWithToken, then validateAndConsume, then consumePurchase.
 * Each of these checks one more precondition, and their failures go to the ResultCallback and, in
 * most cases, to PurchaseHandler.finishOrder.
 */
package billing.purchase;

import android.content.Context;
import android.text.TextUtils;

import app.billing2.StringDecoder;
import app.billing3.KeyValue;
import app.error.ErrorInfo;
import app.task.ConsumeRequest;
import billing.PurchaseHandler;
import callback.ResultCallback;
import errorcode.ErrorCode;
import events.PurchaseEvent;
import remoteconfig.AppRemoteConfig;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 在本地确认购买或通过服务端请求消耗购买，并记录订单结果。
 */
public class PurchaseConsumer {

    public final Context context;
    public final BillingClient billingClient;
    public final PurchaseEvent purchaseCache;
    // 每个实例独立记录已处理的商品 ID
    public final List consumedTokens = new ArrayList<>();
    public final static String decodedValue = StringDecoder.decode(new byte[]{},new byte[]{});

    /**
     * 构造函数
     * @param context        Android 上下文
     * @param purchaseRecord 购买记录实体
     * @param billingClient  BillingClient
     */
    public PurchaseConsumer(Context context, PurchaseEvent purchaseRecord, BillingClient billingClient) {
        // A null record is replaced by an empty PurchaseEvent, so consume can write purchaseId and
        // productId into it without a null check.
        this.context = context;
        // 如果传入为空则创建默认实体
        this.purchaseCache = purchaseRecord != null ? purchaseRecord : new PurchaseEvent();
        this.billingClient = billingClient;
    }

    /**
     * Acknowledges the purchase by its token, and the listener runs later, when Play answers. On
     * OK the callback hears success first. Then the first product ID is checked against
     * consumedTokens, so finishOrder with SUCCESS runs at most once per product for this instance;
     * a second purchase of the same product still reaches notifySuccess but skips finishOrder. On
     * any other code, Play's response code and debug message become the ErrorInfo that is passed
     * to both the callback and finishOrder.
     */
    public final void consumePurchase(PurchaseEvent purchaseRecord, Purchase purchase, ResultCallback callback) {

        AcknowledgePurchaseParams consumeParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();

        billingClient.acknowledgePurchase(consumeParams, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    // 调用监听器通知客户端
                    notifySuccess(callback);
                    // 调用静态方法更新消耗状态

                    if (!consumedTokens.contains(purchase.getProducts().get(0))) {
                        consumedTokens.add(purchase.getProducts().get(0));

                        PurchaseHandler.finishOrder(purchaseRecord,new ErrorInfo(ErrorCode.SUCCESS));
                    }
                } else {

                    ErrorInfo error = new ErrorInfo(billingResult.getResponseCode(), billingResult.getDebugMessage());

                    notifyFailure(callback, error);

                    PurchaseHandler.finishOrder(purchaseRecord,error);
                }
            }
        });
    }

    /**
     * 安全调用监听器的辅助方法
     */
    public final void notifySuccess(ResultCallback callback) {

        // A null callback is allowed, and consumeAll passes null, so in that case results reach
        // only PurchaseHandler.
        if (callback == null) return;

        callback.onSuccess();
    }

    /**
     * 安全调用监听器的辅助方法
     */
    public final void notifyFailure(ResultCallback callback, ErrorInfo message) {

        if (callback == null) return;

        callback.onFailure(message);
    }

    /**
     * A true result from ensureConnected means the failure was already sent to the callback, and
     * finishOrder is not called on that path. A purchase that is pending or in any other state
     * than PURCHASED, or one that is already acknowledged, ends the order with its own error code
     * and never reaches consumePurchase.
     */
    public final void validateAndConsume(Purchase purchase, PurchaseEvent purchaseRecord,ResultCallback callback) {

        if (ensureConnected(callback)) return;

        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {

            ErrorInfo error = new ErrorInfo(ErrorCode.BILLING_ERROR_NOT_A_PURCHASED_PRODUCT);

            notifyFailure(callback,error);

            PurchaseHandler.finishOrder(purchaseRecord,error);
            return;
        }

        if (purchase.isAcknowledged()) {

            ErrorInfo error = new ErrorInfo(ErrorCode.BILLING_ERROR_CONSUMED_ALREADY);

            notifyFailure(callback,error);

            PurchaseHandler.finishOrder(purchaseRecord,error);
            return;
        }

        consumePurchase(purchaseRecord,purchase, callback);
    }


    /**
     * 检查连接与购买令牌后消耗商品
     */
    public void consumeWithToken(Purchase purchase, PurchaseEvent purchaseRecord,ResultCallback callback) {

        // A disconnected client is reported only to the callback and leaves the order unfinished,
        // unlike the missing-token case below.
        if (billingClient == null || !billingClient.isReady()) {

            notifyFailure(callback, new ErrorInfo(ErrorCode.BILLING_CLIENT_NOT_CONNECT));
            return;
        }

        // For a null purchase or an empty token, finishOrder runs before the callback, the reverse
        // of the order used in validateAndConsume.
        if (purchase == null || TextUtils.isEmpty(purchase.getPurchaseToken())) {

            ErrorInfo error = new ErrorInfo(ErrorCode.BILLING_ERROR_CONSUME_TOKEN_MISS);

            PurchaseHandler.finishOrder(purchaseRecord,error);

            notifyFailure(callback, error);
            return;
        }

        validateAndConsume(purchase,purchaseRecord,callback);
    }

    /**
     * Chooses the route from two flags. Outside test mode, a non-automatic call goes to the server
     * with markStarted mode 0; in test mode, or whenever isAutomatic is true, the purchase is
     * acknowledged locally with mode 1. For example, test mode off with isAutomatic false takes
     * the server route, and test mode off with isAutomatic true takes the local one. The purchase
     * must be non-null and list at least one product, because both fields are read before any
     * check.
     */
    public void consume(Purchase purchase, boolean isAutomatic, ResultCallback callback) {

        purchaseCache.purchaseId = purchase.getPurchaseToken();
        purchaseCache.productId = purchase.getProducts().get(0);

        if (!AppRemoteConfig.getInstance(context).isTestMode() && !isAutomatic) {

            PurchaseHandler.markStarted(purchaseCache,0);

            consumeViaService(purchase,purchaseCache, callback);
        } else {

            PurchaseHandler.markStarted(purchaseCache,1);

            consumeWithToken(purchase,purchaseCache, callback);
        }
    }

    /**
     * Returns true on failure, after the failure has already reached the callback, so callers
     * return early when it is true.
     */
    public final boolean ensureConnected(ResultCallback callback) {

        if (billingClient == null || !billingClient.isReady()) {

            notifyFailure(callback,new ErrorInfo(ErrorCode.BILLING_CLIENT_NOT_CONNECT));
            return true;
        }
        return false;
    }

    /**
     * Sends one KeyValue of the first product ID and the token. The server's result is forwarded
     * only to the callback; neither branch calls finishOrder, and the returned product list and
     * product type are not read.
     */
    public final void consumeViaService(Purchase purchase, PurchaseEvent purchaseRecord,ResultCallback callback) {

        KeyValue product = new KeyValue(purchase.getProducts().get(0),purchase.getPurchaseToken());

        new ConsumeRequest().send(context,purchaseRecord, Collections.singletonList(product), new ConsumeRequest.Callback() {
            @Override
            public void onSuccess(List<KeyValue> purchasedProducts) {

                if (callback != null)
                    callback.onSuccess();
            }

            @Override
            public void onFailure(String productType, ErrorInfo error) {

                // 调用监听器回调失败
                if (callback != null) callback.onFailure(error);
            }
        });
    }
}
