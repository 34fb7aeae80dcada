package billing.callback;

import java.util.List;

import app.error.ErrorInfo;

/**
 * Answer of a purchase restore: the restored products, or why nothing was restored.
 */
public interface ListResultCallback {
    void onSuccess(List products);

    void onError(ErrorInfo error);
}
