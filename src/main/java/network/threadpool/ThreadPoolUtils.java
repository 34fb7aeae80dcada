/*
 * Builds a named thread pool and exposes it as a shared executor that is created when the class is
 * initialised.
 */
package network.threadpool;

import app.billing2.StringDecoder;

import com.google.android.gms.common.util.concurrent.NamedThreadFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ThreadPoolUtils {
    /**
     * The thread name is produced by StringDecoder from the two byte arrays; the pool is sized
     * with 2 core threads and a maximum of 20.
     */
    public static final Executor EXECUTOR = newThreadPool(StringDecoder.decode(new byte[]{91, 61, 85, 56, 80, 58, 94, 121, 73, 38, 86, 48, 76, 55, 77, 121, 74, 32, 88, 32, 92, 121, 91, 53, 90, 63, 94, 38, 86, 33, 87, 48}, new byte[]{57, 84}), 2, 20);

    public static ThreadPoolExecutor newThreadPool(String threadName, int corePoolSize, int maxPoolSize) {
        // Because the LinkedBlockingQueue is unbounded, tasks queue up rather than adding threads,
        // so the pool stays at the core size. DiscardPolicy silently drops a task only when the
        // executor rejects it, for example after shutdown.
        return new ThreadPoolExecutor(corePoolSize, maxPoolSize, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new NamedThreadFactory(threadName), new ThreadPoolExecutor.DiscardPolicy());
    }
}
