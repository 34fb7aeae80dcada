/*
 * Lifecycle events dispatched through SdkBootstrap, each with a mutable enabled flag that starts
 * false; the second constructor argument is ignored.
 */
package app.analytics3;

public enum LifecycleEvent implements EventBase {
   INIT(false, false),
   NETWORK_CHANGED(false, false),
   APP_FOREGROUND(false, false),
   APP_BACKGROUND(false, false);

   public boolean enabled;

   LifecycleEvent(boolean enabled, boolean reserved) {
      this.enabled = enabled;
   }
}
