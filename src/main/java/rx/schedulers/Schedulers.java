/*
 * Builds five process-wide RxJava schedulers once, in the static block, and exposes two of them
 * through the plugin hooks. Each non-trampoline scheduler comes from a holder class whose DEFAULT
 * is created when that holder first loads, which happens when its supplier's call runs inside the
 * matching RxJavaPlugins init method. Go by the types, not the field names: batchScheduler is a
 * computation scheduler, timerScheduler an IO scheduler, asyncScheduler a single-thread scheduler,
 * workerScheduler a new-thread scheduler and computationScheduler a trampoline.
 */
package rx.schedulers;

import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;

import java.util.concurrent.Callable;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.Scheduler;

public abstract class Schedulers
{
    public static final Scheduler asyncScheduler;
    public static final Scheduler batchScheduler;
    public static final Scheduler computationScheduler;
    public static final Scheduler timerScheduler;
    public static final Scheduler workerScheduler;

    public abstract static class AsyncHolder
    {
        public static final Scheduler DEFAULT = new SingleScheduler();
    }

    public abstract static class BatchHolder
    {
        public static final Scheduler DEFAULT = new io.reactivex.internal.schedulers.ComputationScheduler();
    }

    public static final class AsyncSupplier
            implements Callable<Scheduler>
    {
        @Override
        public Scheduler call()
        {
            return AsyncHolder.DEFAULT;
        }

    }

    public abstract static class WorkerHolder
    {
        public static final Scheduler DEFAULT = new io.reactivex.internal.schedulers.NewThreadScheduler();
    }

    public abstract static class TimerHolder
    {
        public static final Scheduler DEFAULT = new io.reactivex.internal.schedulers.IoScheduler();
    }

    public static final class BatchSupplier
            implements Callable<Scheduler>
    {
        @Override
        public Scheduler call()
        {
            return BatchHolder.DEFAULT;
        }
    }

    public static final class TimerSupplier
            implements Callable<Scheduler>
    {
        @Override
        public Scheduler call()
        {
            return TimerHolder.DEFAULT;
        }
    }

    public static final class WorkerSupplier
            implements Callable
    {
        @Override
        public Scheduler call()
        {
            return WorkerHolder.DEFAULT;
        }
    }

    public static Scheduler getBatchScheduler()
    {
        // The hook runs on every call, so a handler installed after startup can still replace the
        // scheduler returned.
        return RxJavaPlugins.onComputationScheduler(batchScheduler);
    }

    public static Scheduler getTimerScheduler()
    {
        return RxJavaPlugins.onIoScheduler(timerScheduler);
    }

    static
    {
        asyncScheduler = RxJavaPlugins.initSingleScheduler(new AsyncSupplier());
        batchScheduler = RxJavaPlugins.initComputationScheduler(new BatchSupplier());
        timerScheduler = RxJavaPlugins.initIoScheduler(new TimerSupplier());
        // Taken directly rather than through an init hook, so no init handler can swap it at
        // startup.
        computationScheduler = TrampolineScheduler.instance();
        workerScheduler = RxJavaPlugins.initNewThreadScheduler(new WorkerSupplier());
    }
}
