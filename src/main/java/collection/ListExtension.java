package collection;

/**
 * Marker that ExtendedList adds to java.util.List; it declares no members.
 */
public interface ListExtension {
}
