package rx.schedulers;

import io.reactivex.internal.schedulers.lz_2;
import io.reactivex.internal.schedulers.mz_2;

import java.util.concurrent.Callable;

import plugins.SchedulerWrappers;
import reactive.SchedulerSource;

public abstract class Schedulers
{
    public static final SchedulerSource asyncScheduler;
    public static final SchedulerSource batchScheduler;
    public static final SchedulerSource computationScheduler;
    public static final SchedulerSource timerScheduler;
    public static final SchedulerSource workerScheduler;

    public abstract static class AsyncHolder
    {
        public static final SchedulerSource DEFAULT = new lz_2();
    }

    public abstract static class BatchHolder
    {
        public static final SchedulerSource DEFAULT = new io.reactivex.internal.schedulers.bz_2();
    }

    public static final class AsyncSupplier
            implements Callable<SchedulerSource>
    {
        @Override
        public SchedulerSource call()
        {
            return AsyncHolder.DEFAULT;
        }

    }

    public abstract static class WorkerHolder
    {
        public static final SchedulerSource DEFAULT = new io.reactivex.internal.schedulers.ez_2();
    }

    public abstract static class TimerHolder
    {
        public static final SchedulerSource DEFAULT = new io.reactivex.internal.schedulers.dz_2();
    }

    public static final class BatchSupplier
            implements Callable<SchedulerSource>
    {
        @Override
        public SchedulerSource call()
        {
            return BatchHolder.DEFAULT;
        }
    }

    public static final class TimerSupplier
            implements Callable<SchedulerSource>
    {
        @Override
        public SchedulerSource call()
        {
            return TimerHolder.DEFAULT;
        }
    }

    public static final class WorkerSupplier
            implements Callable
    {
        @Override
        public SchedulerSource call()
        {
            return WorkerHolder.DEFAULT;
        }
    }

    public static SchedulerSource getBatchScheduler()
    {
        return SchedulerWrappers.onBatchScheduler(batchScheduler);
    }

    public static SchedulerSource getTimerScheduler()
    {
        return SchedulerWrappers.onTimerScheduler(timerScheduler);
    }

    static
    {
        asyncScheduler = SchedulerWrappers.initAsyncScheduler(new AsyncSupplier());
        batchScheduler = SchedulerWrappers.initBatchScheduler(new BatchSupplier());
        timerScheduler = SchedulerWrappers.initTimerScheduler(new TimerSupplier());
        computationScheduler = mz_2.fz();
        workerScheduler = SchedulerWrappers.initWorkerScheduler(new WorkerSupplier());
    }
}
