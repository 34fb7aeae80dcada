/*
 * Subclasses tracking.TrackerBase without adding members, inheriting all its behavior.
 */
package app.event;

public class EventTracker extends tracking.TrackerBase {
    public EventTracker()
    {
    }
}
