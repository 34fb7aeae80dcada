package ads.util;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ThreadPools {
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    public static final int corePoolSize = ThreadPools.cpuCount + 1;
    public static final int maxPoolSize = ThreadPools.cpuCount * 2 + 1;
    public static final ExecutorService backgroundExecutor;
    public static final ExecutorService singleExecutor;
    public static final ExecutorService serialExecutor;

    static {
        singleExecutor = Executors.newSingleThreadExecutor();
        backgroundExecutor = getBackgroundExecutor();
        serialExecutor = Executors.newSingleThreadExecutor();
    }

    private static ExecutorService getBackgroundExecutor() {
        boolean isAndroid = false;
        final String property = System.getProperty("java.runtime.name");
        if (property != null) {
            isAndroid = property.toLowerCase(Locale.US).contains("android");
        }
        if (!isAndroid) {
            return Executors.newCachedThreadPool();
        }
        final ThreadPoolExecutor executor = new ThreadPoolExecutor(ThreadPools.corePoolSize, ThreadPools.maxPoolSize, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }
}
