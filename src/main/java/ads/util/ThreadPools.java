/*
 * Supplies shared executors and a minimal completion task. submit and delay create a task that an
 * executor completes later, and then registers a follow-up to run on a chosen executor after
 * completion. The completed flag, result and pending list are guarded by the task's monitor, so a
 * follow-up registered around completion is neither lost nor run twice.
 */
package ads.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The executors, and a task: the result of work run on one of them, with callbacks that run once it
 * has completed.
 */
public class ThreadPools {
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 processors: 5 core threads and a maximum of 9.
     */
    public static final int corePoolSize = ThreadPools.cpuCount + 1;
    public static final int maxPoolSize = ThreadPools.cpuCount * 2 + 1;
    public static final ExecutorService backgroundExecutor;
    /**
     * singleExecutor and serialExecutor are separate single-thread executors, each running its own
     * tasks one at a time in submission order.
     */
    public static final ExecutorService singleExecutor;
    public static final ExecutorService serialExecutor;
    public static final ScheduledExecutorService scheduledExecutor = Executors.newSingleThreadScheduledExecutor();

    public final List<Runnable> callbacks = new ArrayList<>();
    public boolean completed;
    public Object result;

    static {
        singleExecutor = Executors.newSingleThreadExecutor();
        backgroundExecutor = getBackgroundExecutor();
        serialExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * The tuned pool is used only when java.runtime.name mentions android; elsewhere, or when the
     * property is missing, a cached pool is returned.
     */
    private static ExecutorService getBackgroundExecutor() {
        boolean isAndroid = false;
        final String property = System.getProperty("java.runtime.name");
        if (property != null) {
            isAndroid = property.toLowerCase(Locale.US).contains("android");
        }
        if (!isAndroid) {
            return Executors.newCachedThreadPool();
        }
        // The queue is unbounded, so once core threads are busy new tasks wait in the queue and
        // the pool does not grow beyond corePoolSize; core threads end after 10 idle seconds.
        final ThreadPoolExecutor executor = new ThreadPoolExecutor(ThreadPools.corePoolSize, ThreadPools.maxPoolSize, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    /**
     * Runs the callable on the executor. The task completes with its value, or with null when it
     * throws.
     */
    public static ThreadPools submit(final Callable callable, Executor executor) {
        final ThreadPools task = new ThreadPools();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Object value = null;
                try {
                    // An Exception from the callable is swallowed so the task still completes and
                    // its followers still run.
                    value = callable.call();
                } catch (Exception ignored) {
                }
                task.complete(value);
            }
        });
        return task;
    }

    // A task that completes, with null, after delayMs.
    public static ThreadPools delay(long delayMs) {
        final ThreadPools task = new ThreadPools();
        scheduledExecutor.schedule(new Runnable() {
            @Override
            public void run() {
                task.complete(null);
            }
        }, delayMs, TimeUnit.MILLISECONDS);
        return task;
    }

    /**
     * Synchronized so a result set by complete on another thread is visible; null before
     * completion and after a failed submit.
     */
    public final synchronized Object getResult() {
        return result;
    }

    public final void complete(Object value) {
        List<Runnable> pending;
        // Followers are copied and cleared under the lock but run outside it, so dispatching them
        // does not hold the monitor and concurrent then calls are not blocked.
        synchronized (this) {
            result = value;
            completed = true;
            pending = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        for (Runnable callback : pending) {
            callback.run();
        }
    }

    /**
     * callback.call(this) runs on the executor once this task has completed, at once if it
     * already has.
     */
    public final void then(final Callback2 callback, final Executor executor) {
        final ThreadPools task = this;
        Runnable post = new Runnable() {
            @Override
            public void run() {
                // Even when the task is already complete, the callback is handed to the executor
                // rather than called directly.
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.call(task);
                    }
                });
            }
        };
        // Checking completed and adding to callbacks under the same lock complete uses means the
        // follower is either queued before complete copies the list or sees completed and runs at
        // once.
        synchronized (this) {
            if (!completed) {
                callbacks.add(post);
                return;
            }
        }
        post.run();
    }

    public interface Callback2 {
        Object call(ThreadPools task);
    }
}
