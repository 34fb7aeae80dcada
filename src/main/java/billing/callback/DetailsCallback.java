package billing.callback;

import java.util.List;

import app.error.ErrorInfo;

/**
 * Answer of a product query: the products found, or why there are none.
 */
public interface DetailsCallback {
    void onSuccess(List products);

    void onError(ErrorInfo error);
}
