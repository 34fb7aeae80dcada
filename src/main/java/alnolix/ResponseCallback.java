/*
 * Receives the outcome of a request: a parsed result, or an error code with its cause.
 */
package alnolix;

public interface ResponseCallback {
    void onSuccess(StrategyResult result);
    void onError(int errorCode, Throwable e);
}
