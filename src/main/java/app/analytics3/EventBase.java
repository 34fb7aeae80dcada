package app.analytics3;

import java.io.Serializable;

/**
 * An event handed to SdkBootstrap.dispatch: queued to the main process's handler, or sent there in a
 * broadcast extra ("aef") from another process, so it is Serializable. LifecycleEvent is one.
 */
public interface EventBase extends Serializable {
}
