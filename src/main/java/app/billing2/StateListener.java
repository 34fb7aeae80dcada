/*
 * Callback for entitlement changes, invoked on the main thread with the shared observable.
 */
package app.billing2;

public interface StateListener {
    void onStateChanged(final RecordUri observable);
}
