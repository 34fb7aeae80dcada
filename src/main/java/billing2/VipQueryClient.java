/*
 * Checks a user's VIP status with the billing server. queryVip sends a StrategyRequestBody built
 * from the token through RequestTask with a StrategyResponseParser and passes the outcome to a
 * VipCallback. Only a NetResponse whose data has a has value of 1 reaches onSuccess; every other
 * response logs an analytics event, shows a long toast and calls onFail. Toasts are posted to the
 * main looper so they are shown on the UI thread, whichever thread delivers the callback. Request
 * errors are retried with the same token until the retry counter reaches the remotely configured
 * maximum.
 */
package billing2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.analytics.AnalyticsTracker;
import app.billing2.StringDecoder;
import app.billing3.Localization;
import app.network.NetResponse;
import app.core.AppContext;
import org.syvato.billing.net.StrategyRequestBody;
import org.syvato.billing.net.StrategyResponseParser;
import remoteconfig.AppRemoteConfig;

public class VipQueryClient
{
    public static final String DECODED_TEXT = StringDecoder.decode(new byte[] {}, new byte[] {});

    public final Context context;

    /**
     * Counts failed requests across every queryVip call made on this instance, and is compared
     * with the configured maximum in onError.
     */
    public int retryCount = 0;

    /**
     * Outcome of a VIP or subscription query: the NetResponse when the server reports has == 1,
     * otherwise a failure text. SubscriptionQueryClient reports through this same interface.
     */
    public interface  VipCallback
    {
        void onSuccess(final NetResponse response);

        void onFail(String content);
    }

    public VipQueryClient(final Context context)
    {
        this.context = context;
    }

    public void queryVip(final String token, final VipCallback callback)
    {

        StrategyRequestBody vipRequestBody = new StrategyRequestBody(AppContext.getContext(), token);
        new RequestTask(vipRequestBody, new StrategyResponseParser()).execute(new ResponseCallback()
        {
            @Override
            public void onSuccess(final ResponseWrapper wrapper)
            {
                // A missing or wrong-type payload gives no server code to pick a message from, so
                // a fixed localized text is shown instead.
                if (wrapper.payload == null || !(wrapper.payload instanceof NetResponse))
                {
                    AnalyticsTracker.trackTextEvent(token, StringDecoder.decode(new byte[] {}, new byte[] {}), wrapper.toString());
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            String toast = Localization.formatLocalizedText(4, null);
                            Toast.makeText(AppContext.getContext(), toast, Toast.LENGTH_LONG).show();
                        }
                    });

                    callback.onFail(StringDecoder.decode(new byte[] {}, new byte[] {}));
                    return;
                }

                // has == 1 is the only value passed to onSuccess; data is null-checked before each
                // getHas call.
                if (null != ((NetResponse) wrapper.payload).getData()
                        && 1 == ((NetResponse) wrapper.payload).getData().getHas())
                {
                    callback.onSuccess((NetResponse) wrapper.payload);
                }
                else if (null != ((NetResponse) wrapper.payload).getData()
                        && 2 == ((NetResponse) wrapper.payload).getData().getHas())
                {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // The toast text is chosen from the server's result code, so each code
                            // can map to its own localized message.
                            String toast = Localization.localizedText(((NetResponse) wrapper.payload).getCode());
                            Toast.makeText(AppContext.getContext(), toast, Toast.LENGTH_LONG).show();
                        }
                    });

                    AnalyticsTracker.trackTextEvent(token, StringDecoder.decode(new byte[] {}, new byte[] {}), ((NetResponse) wrapper.payload).getResultString());


                    callback.onFail(StringDecoder.decode(new byte[] {}, new byte[] {}));
                }
                else if (601 == ((NetResponse) wrapper.payload).getCode())
                {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            String toast = Localization.localizedText(((NetResponse) wrapper.payload).getCode());
                            Toast.makeText(AppContext.getContext(), toast, Toast.LENGTH_LONG).show();
                        }
                    });

                    // Unlike the other branches, this event is tracked without the token.
                    AnalyticsTracker.trackPairEvent(StringDecoder.decode(new byte[] {}, new byte[] {}), wrapper.payload.toString());

                    callback.onFail(StringDecoder.decode(new byte[] {}, new byte[] {}));
                }
                else
                {

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            String toast = Localization.localizedText(((NetResponse) wrapper.payload).getCode());
                            Toast.makeText(AppContext.getContext(), toast, Toast.LENGTH_LONG).show();
                        }
                    });

                    AnalyticsTracker.trackTextEvent(token, StringDecoder.decode(new byte[] {}, new byte[] {}), wrapper.payload.toString());

                    callback.onFail(StringDecoder.decode(new byte[] {}, new byte[] {}));
                }
            }

            @Override
            public void onError(final int resultCode, final Throwable throwable)
            {
                retryCount++;

                int maxRetryCount = AppRemoteConfig.getInstance(context).getMaxAttempts();
                // With a maximum of 3, the first two errors retry (leaving 2, then 1), and the
                // third ends with the toast and onFail.
                int left = maxRetryCount - retryCount;
                if (left > 0)
                {
                    queryVip(token, callback);
                }
                else
                {
                    // Only the result code of the last failed attempt is recorded in this event.
                    AnalyticsTracker.trackTextEvent(token, StringDecoder.decode(new byte[] {}, new byte[] {}), String.valueOf(resultCode));

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            String toast = Localization.formatLocalizedText(4, null);
                            Toast.makeText(AppContext.getContext(), toast, Toast.LENGTH_LONG).show();
                        }
                    });

                    callback.onFail(StringDecoder.decode(new byte[] {}, new byte[] {}));
                }
            }
        });
    }
}
