package app.executor;

import java.util.concurrent.Executor;

import ads.util.ThreadPools;

/**
 * The background executor of the Ceres layer: network requests and ad loads run off the main thread.
 */
public final class TaskExecutors implements Executor {
    public static volatile TaskExecutors instance;

    public static TaskExecutors getInstance() {
        if (instance == null) {
            synchronized (TaskExecutors.class) {
                if (instance == null) {
                    instance = new TaskExecutors();
                }
            }
        }
        return instance;
    }

    @Override
    public void execute(Runnable runnable) {
        ThreadPools.backgroundExecutor.execute(runnable);
    }

    /** Network work (strategy requests, ad loads). */
    public void dispatchNetwork(Runnable runnable) {
        ThreadPools.backgroundExecutor.execute(runnable);
    }
}
