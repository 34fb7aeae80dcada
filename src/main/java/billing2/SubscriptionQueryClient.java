/*
 * Asks the billing server for the subscription state by sending a CodeRequestBody through
 * RequestTask with a StrategyResponseParser, and reports to a VipQueryClient.VipCallback. A
 * response counts as success only when its payload is a NetResponse whose data has a has value of
 * 1. A has value of 2, a code of 601, a missing or wrong payload, and every other case each record
 * an analytics event and call onFail. Request errors are retried by calling querySubscription
 * again while the retry counter stays below the remotely configured maximum.
 */
package billing2;

import android.content.Context;

import app.analytics.AnalyticsTracker;
import app.billing2.StringDecoder;
import app.network.NetResponse;
import org.syvato.billing.net.CodeRequestBody;
import org.syvato.billing.net.StrategyResponseParser;
import remoteconfig.AppRemoteConfig;

public class SubscriptionQueryClient
{
    public static final String DECODED_TEXT = StringDecoder.decode(new byte[] {}, new byte[] {});

    public final Context context;

    /**
     * Counts failed requests for this instance; every querySubscription call on it shares the
     * count, so it is not reset for each query.
     */
    public int retryCount = 0;

    public SubscriptionQueryClient(final Context context)
    {
        this.context = context;
    }

    public void querySubscription(final VipQueryClient.VipCallback callback)
    {
        CodeRequestBody vipRequestBody = new CodeRequestBody(1);

        new RequestTask(vipRequestBody, new StrategyResponseParser()).execute(new ResponseCallback()
        {
            @Override
            public void onSuccess(final ResponseWrapper wrapper)
            {
                // This check comes first so that none of the casts to NetResponse below can fail.
                if (wrapper.payload == null || !(wrapper.payload instanceof NetResponse))
                {
                    AnalyticsTracker.trackPairEvent(StringDecoder.decode(new byte[] {}, new byte[] {}), wrapper.toString());
                    callback.onFail(StringDecoder.decode(new byte[] {}, new byte[] {}));
                    return;
                }

                if (null != ((NetResponse) wrapper.payload).getData()
                        && 1 == ((NetResponse) wrapper.payload).getData().getHas())
                {
                    callback.onSuccess((NetResponse) wrapper.payload);
                }
                else if (null != ((NetResponse) wrapper.payload).getData()
                        && 2 == ((NetResponse) wrapper.payload).getData().getHas())
                {
                    AnalyticsTracker.trackPairEvent(StringDecoder.decode(new byte[] {}, new byte[] {}), ((NetResponse) wrapper.payload).getResultString());


                    callback.onFail(StringDecoder.decode(new byte[] {}, new byte[] {}));
                }
                else if (601 == ((NetResponse) wrapper.payload).getCode())
                {
                    AnalyticsTracker.trackPairEvent(StringDecoder.decode(new byte[] {}, new byte[] {}), wrapper.payload.toString());
                    callback.onFail(StringDecoder.decode(new byte[] {}, new byte[] {}));
                }
                else
                {
                    AnalyticsTracker.trackPairEvent(StringDecoder.decode(new byte[] {}, new byte[] {}), wrapper.payload.toString());

                    callback.onFail(StringDecoder.decode(new byte[] {}, new byte[] {}));
                }
            }

            @Override
            public void onError(final int resultCode, final Throwable throwable)
            {
                retryCount++;

                int maxRetryCount = AppRemoteConfig.getInstance(context).getMaxAttempts();
                // With a maximum of 2, the first error leaves 1 and retries, and the second leaves
                // 0 and ends with onFail.
                int left = maxRetryCount - retryCount;
                if (left > 0)
                {
                    querySubscription(callback);
                }
                else
                {
                    AnalyticsTracker.trackPairEvent(StringDecoder.decode(new byte[] {}, new byte[] {}), String.valueOf(resultCode));


                    callback.onFail(StringDecoder.decode(new byte[] {}, new byte[] {}));
                }
            }
        });
    }
}
