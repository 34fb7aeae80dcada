package app.bootstrap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Convenience entry point for composing and sending analytics events.
 */
public abstract class EventTracker {

    /**
     * Builds an analytics event and sends it with mode 0.
     *
     * @param eventName analytics event name
     * @param operation optional parameter builder block
     */
    public static final void track(String eventName, Function1<? super AnalyticsParams, Unit> operation) {
        // A null block sends the event with its name only.
        AnalyticsParams params = new AnalyticsParams(eventName);
        if (operation != null) {
            operation.invoke(params);
        }
        // This mode argument is the only difference from trackWithFlush.
        params.send(0);
    }

    /**
     * Sends the event with its name only, mode 0.
     */
    public static void track(String eventName) {
        track(eventName, null);
    }

    /**
     * Default-argument form of {@link #track(String, Function1)}: bit 2 of the mask drops the builder block.
     *
     * @param eventName analytics event name
     */
    public static void track$default(String eventName, Function1 operation, int mask, Object marker) {
        // Only bit 2 of the mask is read, and marker is ignored. A mask of 2 drops the block, and
        // a mask of 0 keeps it.
        track(eventName, (mask & 2) != 0 ? null : operation);
    }
    /**
     * Builds an analytics event and sends it with mode 1.
     *
     * @param eventName analytics event name
     * @param operation optional parameter builder block
     */
    public static final void trackWithFlush(String eventName, Function1<? super AnalyticsParams, Unit> operation) {
        AnalyticsParams params = new AnalyticsParams(eventName);
        if (operation != null) {
            operation.invoke(params);
        }
        params.send(1);
    }

    /**
     * Sends the event with its name only, mode 1.
     */
    public static void trackWithFlush(String eventName) {
        trackWithFlush(eventName, null);
    }

    /**
     * Default-argument form of {@link #trackWithFlush(String, Function1)}: bit 2 of the mask drops the builder block.
     *
     * @param eventName analytics event name
     */
    public static void trackWithFlush$default(String eventName, Function1 operation, int mask, Object marker) {
        // Same mask rule as track$default: a mask of 2 sends with no block.
        trackWithFlush(eventName, (mask & 2) != 0 ? null : operation);
    }

}
