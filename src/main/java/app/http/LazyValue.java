package app.http;

public abstract class LazyValue<T> {
    public T cachedValue;

    public abstract T newInstance();

    /**
     * Creation runs under the instance lock. A null result is not cached, so newInstance runs
     * again on the next call.
     */
    public final T getValue() {
        synchronized (this) {
            if (cachedValue == null) {
                cachedValue = newInstance();
            }
            return cachedValue;
        }
    }
}
