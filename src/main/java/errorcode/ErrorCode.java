package errorcode;

import result.ErrorResult;

/**
 * The billing results the code reports: SUCCESS is 0, as Play Billing's OK; the rest are the
 * module's own failures (113 is the connection failure BillingManager reports directly).
 */
public abstract class ErrorCode {
    public static final ErrorResult SUCCESS = new ErrorResult(0, "success");
    public static final ErrorResult FEATURE_NOT_SUPPORTED = new ErrorResult(101, "billing is not supported");
    public static final ErrorResult BILLING_CLIENT_NOT_CONNECT = new ErrorResult(102, "billing client not connected");
    public static final ErrorResult BILLING_PRODUCT_NULL = new ErrorResult(103, "no products");
    public static final ErrorResult PURCHASE_CACHE_NULL = new ErrorResult(104, "no purchases to restore");
    public static final ErrorResult PRODUCT_GP_DATA_NULL = new ErrorResult(105, "no product details from Google Play");
    public static final ErrorResult PURCHASE_DATA_NULL = new ErrorResult(106, "no purchases");
    public static final ErrorResult PURCHASE_UN_CONSUME_DATA_NULL = new ErrorResult(107, "no unacknowledged purchases");
    public static final ErrorResult BILLING_ERROR_NOT_A_PURCHASED_PRODUCT = new ErrorResult(108, "not a purchased product");
    public static final ErrorResult BILLING_ERROR_CONSUMED_ALREADY = new ErrorResult(109, "purchase already acknowledged");
    public static final ErrorResult BILLING_ERROR_CONSUME_TOKEN_MISS = new ErrorResult(110, "purchase token missing");
    public static final ErrorResult PRODUCT_RESULT_TYPE_ERROR = new ErrorResult(111, "unexpected product list result");
    public static final ErrorResult BILLING_SERVER_PRODUCT_FAILED = new ErrorResult(112, "product list request failed");
}
