package app.transport;

import com.google.android.datatransport.runtime.logging.Logging;

import java.util.concurrent.Executor;

/**
 * LoggingExecutor implements Executor with added logging. The runnable is wrapped into a catch
 * block, so in case of a fatal error it will be logged. This fatal error would be otherwise ignored
 * by the underlying {@link java.util.concurrent.Executor}.
 */
public class LoggingExecutor implements Executor {

  public final Executor delegate;

  public LoggingExecutor(Executor executor) {
    this.delegate = executor;
  }

  @Override
  public void execute(Runnable runnable) {
    // Every task is wrapped, so a thrown Exception is logged instead of passing to the delegate.
    delegate.execute(new SafeRunnable(runnable));
  }

  public static class SafeRunnable implements Runnable {

    public final Runnable runnable;

    public SafeRunnable(Runnable runnable) {
      this.runnable = runnable;
    }

    @Override
    public void run() {
      // Only Exception is caught. An Error still propagates to the delegate's thread.
      try {
        runnable.run();
      } catch (Exception ex) {
        Logging.e("Executor", "Background execution failure.", ex);
      }
    }
  }
}
