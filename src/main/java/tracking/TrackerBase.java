package tracking;

/**
 * Base of the app's tracker settings (app.event.EventTracker); the settings are TrackerConfig's.
 */
public class TrackerBase extends TrackerConfig {
}
