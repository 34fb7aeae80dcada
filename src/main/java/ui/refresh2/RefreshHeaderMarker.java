/*
 * Marker subtype of RefreshHeader that adds no methods of its own.
 */
package ui.refresh2;

public interface RefreshHeaderMarker  extends RefreshHeader {
}
