/*
 * Callback that receives a successful result, typed as Object.
 */
package app.http;

public interface SuccessListener {
    void onSuccess(Object data);
}
