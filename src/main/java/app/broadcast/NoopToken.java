/*
 * A final class with no state or methods; Providers holds one instance.
 */
package app.broadcast;

public final class NoopToken {
}
