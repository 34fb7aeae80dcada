/*
 * Process-wide singleton that owns three executors (one single-threaded, plus two bounded pools
 * for general and network work) and routes tasks to them by type. The runNormal, runNormalDelay,
 * runNetworkRequest and runSinglePool helpers wrap a Runnable in a WorkTask stamped with the
 * current time in seconds and hand it to run, which picks the pool by TYPE_ constant. After
 * release shuts the pools down, the same instance stays in place and run drops every later task
 * without error.
 */
package org.syvato.mediation.mediation.basic.sync;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

// 多线程管理工具
@SuppressWarnings("unused")
public final class TaskManager {
    /**
     * Selectors for run's workType argument; any other value makes run ignore the task.
     */
    public final static int TYPE_SINGLE = 1;
    public final static int TYPE_NORMAL = 2;
    public final static int TYPE_NETWORK_REQUEST = 3;

    private final static String TAG = "Luna.TaskManager";
    private static volatile TaskManager mInstance;
    private final ExecutorService mSinglePool;
    private final ExecutorService mNormalPool;
    private final ExecutorService mNetworkRequestPool;

    private TaskManager() {
        // Pool size is the CPU count capped at 4, e.g. 8 cores give 4 threads and 2 cores give 2.
        int size = Math.min(Runtime.getRuntime().availableProcessors(), 4);

        // Core and maximum sizes are equal, so no extra threads are ever added; once all threads
        // are busy and the 128-slot queue is full, DiscardOldestPolicy silently drops the oldest
        // queued task to make room for the new one.
        mNormalPool = new ThreadPoolExecutor(
                size,
                size,
                30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(128),
                createNamedThreadFactory("nv_normal_executor:"),
                new ThreadPoolExecutor.DiscardOldestPolicy());

        // Lets idle core threads exit after the 30-second keep-alive; any error here is swallowed
        // and the pool simply keeps its idle threads.
        try {
            ThreadPoolExecutor nmCast = (ThreadPoolExecutor) mNormalPool;
            nmCast.allowCoreThreadTimeOut(true);
        } catch (NoSuchMethodError | Exception ignored) {

        }

        // One worker thread, so tasks sent with TYPE_SINGLE run one at a time in submission order.
        mSinglePool = Executors.newSingleThreadExecutor();

        mNetworkRequestPool = new ThreadPoolExecutor(
                size,
                size,
                30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(128),
                createNamedThreadFactory("nv_network_executor:"),
                new ThreadPoolExecutor.DiscardOldestPolicy());

        try {
            ThreadPoolExecutor nmCast = (ThreadPoolExecutor) mNetworkRequestPool;
            nmCast.allowCoreThreadTimeOut(true);
        } catch (NoSuchMethodError | Exception ignored) {

        }
    }

    private ThreadFactory createNamedThreadFactory(final String threadName) {
        return new ThreadFactory() {
            private final AtomicInteger threadNumber = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                // Threads are numbered per factory, e.g. "nv_normal_executor: # 1",
                // "nv_normal_executor: # 2".
                Thread result = new Thread(r, threadName + " # " + threadNumber.getAndIncrement());
                return result;
            }
        };
    }

    /**
     * Double-checked locking; mInstance is volatile so a thread never sees a partly built
     * instance.
     */
    public static TaskManager getInstance() {
        if (mInstance == null) {
            synchronized (TaskManager.class) {
                if (mInstance == null) {
                    mInstance = new TaskManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * The single and normal pools finish tasks already queued, while the network pool interrupts
     * running tasks and discards queued ones.
     */
    public void release() {
        mSinglePool.shutdown();
        mNormalPool.shutdown();
        mNetworkRequestPool.shutdownNow();
    }

    /**
     * The isShutdown checks keep execute from being called on a stopped pool; a null work passed
     * here directly reaches execute, whereas the helper methods filter out null beforehand.
     */
    public synchronized void run(WorkTask work, int workType) {
        switch (workType) {
            case TYPE_SINGLE:
                if (!mSinglePool.isShutdown()) {
                    mSinglePool.execute(work);
                }
                break;
            case TYPE_NORMAL:
                if (!mNormalPool.isShutdown()) {
                    mNormalPool.execute(work);
                }
                break;
            case TYPE_NETWORK_REQUEST:
                if (!mNetworkRequestPool.isShutdown()) {
                    mNetworkRequestPool.execute(work);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 在网络请求中的线程池中执行任务。
     */
    public void runNetworkRequest(final Runnable runnable) {
        if (runnable != null) {
            WorkTask work = new WorkTask() {
                @Override
                public void work() {
                    runnable.run();
                }
            };
            // The ID is epoch seconds cut to int, so tasks submitted within the same second share
            // an ID.
            work.setID(Long.valueOf(System.currentTimeMillis() / 1000).intValue());
            run(work, TYPE_NETWORK_REQUEST);
        }
    }

    public void runNormal(final Runnable runnable) {
        runNormalDelay(runnable, 0);
    }

    /**
     * The sleep runs on a pool thread and holds it for the whole delay, so with a 4-thread pool
     * four pending delays block other normal tasks. An interrupt ends the wait early and the
     * runnable still runs, while a negative delay makes Thread.sleep throw before the runnable
     * runs.
     */
    public void runNormalDelay(final Runnable runnable, final long delay) {
        if (runnable != null) {
            WorkTask work = new WorkTask() {
                @Override
                public void work() {
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException ignored) {

                    }
                    runnable.run();
                }
            };

            work.setID(Long.valueOf(System.currentTimeMillis() / 1000).intValue());
            // Resolves to the WorkTask overload, which queues on the normal pool.
            runNormal(work);
        }
    }

    public void runSinglePool(final Runnable runnable) {
        if (runnable != null) {
            WorkTask work = new WorkTask() {
                @Override
                public void work() {
                    runnable.run();
                }
            };

            work.setID(Long.valueOf(System.currentTimeMillis() / 1000).intValue());
            run(work, TYPE_SINGLE);
        }
    }

    /**
     * 在普通的线程池中执行任务。
     */
    public void runNormal(WorkTask work) {
        run(work, TYPE_NORMAL);
    }
}
