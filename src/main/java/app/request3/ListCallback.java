/*
 * Result callback for list requests: either a raw List on success or an error message.
 */
package app.request3;

import java.util.List;

public interface ListCallback {
    void onSuccess(List result);
    void onFail(String errorMsg);
}
