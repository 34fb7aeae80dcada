/*
 * Callback for the outcome of an initialization: onSuccess carries no data, onFail carries a
 * message.
 */
package app.mediation;

public interface InitListener {
    void onSuccess();

    void onFail(String errorMsg);
}
