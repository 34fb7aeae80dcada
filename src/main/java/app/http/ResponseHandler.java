/*
 * Adapts the generic listeners to typed callbacks. Subclasses implement onSuccess and onError, and
 * the listeners from the getters are passed to a request.
 */
package app.http;

import android.content.Context;

import org.json.JSONObject;

public abstract class ResponseHandler {
    public Context context = null;
    public SuccessListener successListener;
    public ErrorListener errorListener;

    public ResponseHandler(Context context){
        this.context = context;

        successListener = new SuccessListener() {
            @Override
            public void onSuccess(Object obj) {
                // Assumes the success object is a ResponseData, as enqueueCall sends; any other
                // type throws ClassCastException.
                ResponseData data = (ResponseData) obj;
                ResponseHandler.this.onSuccess(data.json);
            }
        };

        errorListener = new ErrorListener() {
            @Override
            public void onError(PushException e) {
                ResponseHandler.this.onError(e);
            }
        };
    }

    public SuccessListener getSuccessListener() {
        return successListener;
    }

    public ErrorListener getErrorListener() {
        return errorListener;
    }

    public abstract void onError(Exception ex);
    public abstract void onSuccess(JSONObject data);
}
