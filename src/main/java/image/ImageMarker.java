/*
 * Empty marker type; it declares no members for implementers to provide.
 */
package image;

public interface ImageMarker {
}
