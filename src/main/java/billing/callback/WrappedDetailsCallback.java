package billing.callback;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import app.error.ErrorInfo;

/**
 * Hands a product query's answer to the caller's callback on the main thread; a null callback is allowed.
 */
public class WrappedDetailsCallback implements DetailsCallback {
    public final DetailsCallback callback;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public WrappedDetailsCallback(DetailsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(final List products) {
        if (callback == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(products);
            }
        });
    }

    @Override
    public void onError(final ErrorInfo error) {
        if (callback == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        });
    }
}
