package callback;

import app.error.ErrorInfo;

/**
 * Answer of an acknowledge/consume step.
 */
public interface ResultCallback {
    void onSuccess();

    void onFailure(ErrorInfo error);
}
