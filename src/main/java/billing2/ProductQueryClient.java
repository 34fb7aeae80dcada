/*
 * Fetches the product list for a package and a set of product ids. It posts a QueryRequest through
 * RequestTask with a ProductResponseParser, then hands either the list or an ErrorInfo to a
 * ProductCallback. Transport errors are retried by calling queryProducts again until the attempt
 * counter reaches the remotely configured maximum. The counter belongs to the instance, so all
 * queries made through one client draw on the same total.
 */
package billing2;

import android.content.Context;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.billing2.StringDecoder;
import app.error.ErrorInfo;
import app.core.AppContext;
import errorcode.ErrorCode;
import org.syvato.billing.net.ProductList;
import org.syvato.billing.net.ProductResponseParser;
import org.syvato.billing.net.QueryRequest;
import remoteconfig.AppRemoteConfig;

public class ProductQueryClient
{
    public static final String DECODED_TEXT = StringDecoder.decode(new byte[] {}, new byte[] {});

    public final Context context;

    /**
     * Counts failed requests across every queryProducts call made through this instance, and is
     * compared with the configured maximum in onError.
     */
    public final AtomicInteger attempts = new AtomicInteger(0);

    public interface ProductCallback
    {
        void onSuccess(final List productList);

        void onFail(final ErrorInfo errorInfo);
    }

    public ProductQueryClient(final Context context)
    {
        // Keeps the application context, so the client does not hold on to an activity that was
        // passed in.
        this.context = context.getApplicationContext();
    }

    public void queryProducts(final String packageName, final String productIds, final ProductCallback callback)
    {

        QueryRequest request = new QueryRequest(AppContext.getContext(), packageName, productIds);

        new RequestTask(request, new ProductResponseParser()).execute(new ResponseCallback()
        {
            @Override
            public void onSuccess(final ResponseWrapper wrapper)
            {
                Object payload = wrapper.payload;
                // A payload of any other type is reported as a result-type error instead of being
                // cast.
                if (payload instanceof ProductList)
                {
                    List list = ((ProductList) payload).getProductList();

                    callback.onSuccess(list);
                }
                else
                {
                    ErrorInfo error = ErrorInfo.fromResult(ErrorCode.PRODUCT_RESULT_TYPE_ERROR);

                    callback.onFail(error);
                }
            }

            @Override
            public void onError(final int resultCode, final Throwable throwable)
            {
                int maxRetryCount = AppRemoteConfig.getInstance(context).getMaxAttempts();

                // With a maximum of 3 on a fresh client, the first failure leaves 2 and retries,
                // the second leaves 1 and retries, and the third leaves 0 and reports failure, so
                // at most 3 requests are sent.
                int left = maxRetryCount  - attempts.incrementAndGet();
                if (left > 0)
                {
                    queryProducts(packageName, productIds, callback);
                }
                else
                {
                    ErrorInfo error = ErrorInfo.fromResult(ErrorCode.BILLING_SERVER_PRODUCT_FAILED);
                    callback.onFail(error);
                }
            }
        });
    }
}
