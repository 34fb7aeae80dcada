/*
 * Empty abstract base type with no members, state or behaviour.
 */
package app.base3;

public abstract class BaseMarker {
}
