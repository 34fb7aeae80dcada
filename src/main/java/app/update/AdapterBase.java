/*
 * Empty abstract base type with no members or behaviour of its own.
 */
package app.update;

public abstract class AdapterBase {
}
