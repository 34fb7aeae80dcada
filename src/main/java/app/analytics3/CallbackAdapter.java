/*
 * Implements the provider callback with a constructor that takes a SessionTracker and keeps no
 * state.
 */
package app.analytics3;

public class CallbackAdapter implements app.broadcast.Providers.ProviderCallback {
    public CallbackAdapter(SessionTracker tracker) {
    }
}
