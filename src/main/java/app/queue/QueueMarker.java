/*
 * Empty abstract class declaring no fields, methods or constructors.
 */
package app.queue;

public abstract class QueueMarker {
}
