package callback;

import com.android.billingclient.api.Purchase;

import java.util.List;

import app.error.ErrorInfo;

/**
 * Answer of a purchase query: the purchases found, or why there are none.
 */
public interface QueryCallback {
    void onSuccess(List<Purchase> purchases);

    void onFailure(ErrorInfo error);
}
