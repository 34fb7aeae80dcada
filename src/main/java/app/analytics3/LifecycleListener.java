/*
 * Forwards foreground and background changes from ForegroundTracker to SdkBootstrap as
 * APP_FOREGROUND and APP_BACKGROUND lifecycle events.
 */
package app.analytics3;

public class LifecycleListener implements ForegroundTracker.ForegroundListener {
   @Override
   public void onBackground() {
      SdkBootstrap.dispatch(LifecycleEvent.APP_BACKGROUND);
   }

   @Override
   public void onForeground() {
      SdkBootstrap.dispatch(LifecycleEvent.APP_FOREGROUND);
   }
}
