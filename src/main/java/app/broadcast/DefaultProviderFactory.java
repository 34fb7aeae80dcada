/*
 * Creates a fresh DefaultNameProvider on every create() call.
 */
package app.broadcast;

public final class DefaultProviderFactory implements ProviderFactory {
    @Override
    public NameProvider create() {
        return new DefaultNameProvider();
    }
}
