package obvinia;

/**
 * The ObviNia that ObviNia.create builds: holds the token and the signal as given.
 */
final class DefaultObviNia extends ObviNia {
    private final String token;
    private final String signal;

    DefaultObviNia(String token, String signal) {
        this.token = token;
        this.signal = signal;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public String getSignal() {
        return signal;
    }
}
