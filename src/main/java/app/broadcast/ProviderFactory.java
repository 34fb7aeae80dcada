/*
 * Contract for producing a NameProvider.
 */
package app.broadcast;

public interface ProviderFactory {
    NameProvider create();
}
