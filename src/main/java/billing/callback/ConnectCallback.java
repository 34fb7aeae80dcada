package billing.callback;

import app.error.ErrorInfo;

/**
 * Answer of a Play Billing connection attempt.
 */
public interface ConnectCallback {
    void onSuccess();

    void onError(ErrorInfo error);
}
