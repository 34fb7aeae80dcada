package account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.request2.ActivityProvider;
import app.request2.ContextProvider;
import app.request2.FetchTask;
import app.request2.QueuedRequest;
import app.request2.StartupRequest;

/**
 * One account request: a login by request code. setCallback starts a request that needs no
 * parameters (the guest login); execute starts one with the parameters in the bundle (an auth code).
 */
public interface RequestListener {
    void execute(Bundle params, ResponseCallback callback);

    void setCallback(ResponseCallback callback);

    /**
     * Makes the request for a request code: 11 the guest login, 14 the Google auth-code login, 3 the
     * token login; null for any other code.
     */
    final class Dispatcher2 {
        public static final Dispatcher2 instance = new Dispatcher2();

        public static RequestListener create(Context context, int requestCode) {
            switch (requestCode) {
                case 11:
                    return new QueuedRequest(new ContextProvider(context));
                case 14:
                    return new StartupRequest(context instanceof Activity
                            ? new ActivityProvider((Activity) context) : new ContextProvider(context));
                case 3:
                    return new FetchTask(context instanceof Activity
                            ? new ActivityProvider((Activity) context) : new ContextProvider(context));
                default:
                    return null;
            }
        }
    }
}
