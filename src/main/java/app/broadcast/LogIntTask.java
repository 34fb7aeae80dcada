/*
 * A suspend lambda compiled as a state machine: it waits 3000 ms, asks Launcher.bundleLogger.tick
 * with 10000, and on a true result reports type 4 with value through Launcher.sink. The state
 * field records where to resume: 0 before the delay, 1 after it, 2 after tick.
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
 * 延迟后上报类型 4 及数值
 */
public final class LogIntTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public LogIntTask(final int value, Continuation<? super LogIntTask> continuation) {
        super(2, (Continuation) continuation);
        this.value = value;
    }

    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> continuation) {
        // Each launch gets a new instance carrying value, so two launches never share state.
        return (Continuation) new LogIntTask(value, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Continuation completion = (Continuation) p2;
        return new LogIntTask(value, completion).invokeSuspend(Unit.INSTANCE);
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
                        // Labels outside 0..2 are not valid resume points.
                        throw new IllegalStateException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    // Rethrows if tick completed with a failure instead of a Boolean.
                    ResultKt.throwOnFailure(result);
                    break resumed;
                }
                ResultKt.throwOnFailure(result);
            } else {
                ResultKt.throwOnFailure(result);
                // Set before delay so a resumption lands on label 1 and skips straight to tick.
                this.state = 1;
                if (DelayKt.delay(3000L, this) == coroutine_suspended) return coroutine_suspended;
            }
            Launcher.TickRunner tickRunner = Launcher.bundleLogger;
            this.state = 2;
            // When tick suspends, the Boolean later arrives as result with label 2.
            ret = tickRunner.tick(10000L, this);
            if (ret == coroutine_suspended) return coroutine_suspended;
        }
        if (((Boolean) ret).booleanValue()) {
            // value goes as decimal text, e.g. 12 becomes "12".
            Launcher.sink.report(4, String.valueOf(value));
        }
        return Unit.INSTANCE;
    }

    public final int value;
    public int state;
}
