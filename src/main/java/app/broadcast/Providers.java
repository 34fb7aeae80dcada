/*
 * Builds shared providers once, at class load; info is whatever factory.create() returns.
 */
package app.broadcast;

public abstract class Providers {
    public static final NoopToken token = new NoopToken();
    public static final ProviderFactory factory = new DefaultProviderFactory();
    /**
     * Must stay after factory, because static fields initialize in source order; placed earlier,
     * factory would still be null and create() would throw.
     */
    public static final NameProvider info = factory.create();
    public static final TextProvider textProvider = new DefaultTextProvider();

    public interface ProviderCallback {
    }
}
