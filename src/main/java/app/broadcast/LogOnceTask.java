/*
 * Waits 3000 ms in a coroutine, then calls Launcher.bundleLogger.tick with 10000 and, when that
 * yields true, sends type 7 with no message to Launcher.sink. state stores the resume point,
 * moving from 0 to 1 before the delay and to 2 before tick.
 */
package app.broadcast;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.DelayKt;

/**
 * 实现日志延迟上报
 */
public final class LogOnceTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public LogOnceTask(Continuation<? super LogOnceTask> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> continuation) {
        // Each call builds a fresh instance, so state starts at 0 for every launch.
        return (Continuation) new LogOnceTask((Continuation) continuation);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Continuation completion = (Continuation) p2;
        return new LogOnceTask(completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutine_suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int label = this.state;
        Object ret = result;
        // 先延迟 3 秒，再由 bundleLogger 决定是否上报
        resumed:
        {
            if (label != 0) {
                if (label != 1) {
                    if (label != 2) {
                        // Resuming with a label other than 0, 1 or 2 throws.
                        throw new IllegalStateException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    // A failed tick surfaces here as its exception rather than as a result.
                    ResultKt.throwOnFailure(result);
                    break resumed;
                }
                ResultKt.throwOnFailure(result);
            } else {
                ResultKt.throwOnFailure(result);
                // Stored ahead of the delay so the resumed call does not delay twice.
                this.state = 1;
                if (DelayKt.delay(3000L, this) == coroutine_suspended) return coroutine_suspended;
            }
            Launcher.TickRunner tickRunner = Launcher.bundleLogger;
            this.state = 2;
            ret = tickRunner.tick(10000L, this);
            if (ret == coroutine_suspended) return coroutine_suspended;
        }
        // The result must be a Boolean; false skips the report.
        if (((Boolean) ret).booleanValue()) {
            Launcher.sink.report(7, null);
        }
        return Unit.INSTANCE;
    }

    public int state;
}
