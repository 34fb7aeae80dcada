/*
 * Supplies a single value on demand through get, typed only as Object.
 */
package app.provider;

public interface ValueProvider {
    Object get();
}
