/*
 * Supplies a single-thread executor, wrapped so each task's exceptions are logged.
 */
package app.transport;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class ExecutorFactory {

  public static Executor newSerialExecutor() {
    return new LoggingExecutor(Executors.newSingleThreadExecutor());
  }
}
