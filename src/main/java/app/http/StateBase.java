/*
 * Declares an empty abstract base type with no members of its own.
 */
package app.http;

public abstract class StateBase {
}
