/*
 * Callback that receives a PushException when a request fails.
 */
package app.http;

public interface ErrorListener {
    void onError(PushException e);
}
