package app.analytics3;

public class LifecycleListener implements ForegroundTracker.ForegroundListener {
   @Override
   public void onBackground() {
      NativeManager.dispatch(LifecycleEvent.APP_BACKGROUND);
   }

   @Override
   public void onForeground() {
      NativeManager.dispatch(LifecycleEvent.APP_FOREGROUND);
   }
}
