package app.analytics3;

public class CallbackAdapter implements provider.Providers.ProviderCallback {
    /**
     * The tracker argument is not kept.
     */
    public CallbackAdapter(SessionTracker tracker) {
    }
}
