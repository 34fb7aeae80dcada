package app.http;

public abstract class LazyValue {
    public Object cachedValue;

    public abstract Object createValue();

    /**
     * Creation runs under the instance lock. A null result is not cached, so createValue runs
     * again on the next call.
     */
    public final Object getValue() {
        synchronized (this) {
            if (cachedValue == null) {
                cachedValue = createValue();
            }
            return cachedValue;
        }
    }
}
