/*
 * Marker interface with no methods.
 */
package app.update;

public interface UpdateCallback {
}
