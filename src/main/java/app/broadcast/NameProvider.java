/*
 * Contract for supplying a single name string.
 */
package app.broadcast;

public interface NameProvider {
    String getName();
}
