/*
 * Base for numbered requests. execute stores the listener through setCallback, and setCallback
 * then calls the subclass's onExecute. So both entry points start the work, and getCallback
 * already returns the new callback inside onExecute. The context argument is not stored.
 */
package app.request2;

import android.os.Bundle;

import api.Marker;
import account.RequestListener;
import account.ResponseCallback;

public abstract class BaseRequest implements RequestListener {
    public ResponseCallback callback;
    public final int requestCode;

    /**
     * requestCode is fixed per subclass; for example, QueuedRequest passes 11 and StartupRequest
     * passes 14.
     */
    public BaseRequest(Marker context, int requestCode) {
        this.requestCode = requestCode;
    }

    public final int getRequestCode() {
        return requestCode;
    }

    public final ResponseCallback getCallback() {
        return callback;
    }

    @Override
    public void execute(Bundle params, ResponseCallback listener) {
        setCallback(listener);
    }

    @Override
    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
        onExecute();
    }

    public abstract void onExecute();
}
