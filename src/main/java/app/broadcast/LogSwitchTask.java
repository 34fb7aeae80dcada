/*
 * After 3000 ms and a true result from Launcher.bundleLogger.tick(10000), maps eventName to a
 * number from 0 to 8 and reports type 3 with that number through Launcher.sink. The mapping
 * switches on the name's hashCode, then confirms with equals against a decoded string, so a hash
 * collision with different text still gives 0. state tracks the resume label as in the sibling
 * tasks: 0 start, 1 after delay, 2 after tick.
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
 * 延迟后按事件名上报类型 3 及编号 0-8
 */
public final class LogSwitchTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public LogSwitchTask(final String eventName, Continuation<? super LogSwitchTask> continuation) {
        super(2, (Continuation) continuation);
        this.eventName = eventName;
    }

    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> continuation) {
        // eventName is carried into the new instance, which restarts at label 0.
        return (Continuation) new LogSwitchTask(eventName, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Continuation completion = (Continuation) p2;
        return new LogSwitchTask(eventName, completion).invokeSuspend(Unit.INSTANCE);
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
                        // Only labels 0, 1 and 2 are valid resume points.
                        throw new IllegalStateException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    ResultKt.throwOnFailure(result);
                    break resumed;
                }
                ResultKt.throwOnFailure(result);
            } else {
                ResultKt.throwOnFailure(result);
                // Set before delaying, so resumption goes straight to tick.
                this.state = 1;
                if (DelayKt.delay(3000L, this) == coroutine_suspended) return coroutine_suspended;
            }
            Launcher.TickRunner tickRunner = Launcher.bundleLogger;
            this.state = 2;
            // If tick suspends, its Boolean comes back through result at label 2.
            ret = tickRunner.tick(10000L, this);
            if (ret == coroutine_suspended) return coroutine_suspended;
        }
        if (((Boolean) ret).booleanValue()) {
            // 先比较哈希值，再与解码后的事件名比较
            int key;
            // A null eventName throws NullPointerException here, but only after tick has returned
            // true.
            switch (eventName.hashCode()) {
                case -2135635292:
                    key = eventName.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ? 6 : 0;
                    break;
                case -1886648615:
                    key = eventName.equals(StringDecoder.decode(new byte[]{}, new byte[]{-121, -105})) ? 3 : 0;
                    break;
                case -1172645946:
                    key = eventName.equals(StringDecoder.decode(new byte[]{}, new byte[]{-98, -37})) ? 5 : 0;
                    break;
                case 525384130:
                    key = eventName.equals(StringDecoder.decode(new byte[]{}, new byte[]{-18, 78})) ? 8 : 0;
                    break;
                case 798292259:
                    key = eventName.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ? 4 : 0;
                    break;
                case 823795052:
                    key = eventName.equals(StringDecoder.decode(new byte[]{}, new byte[]{-47, 120})) ? 1 : 0;
                    break;
                case 1019184907:
                    key = eventName.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) ? 2 : 0;
                    break;
                case 1544582882:
                    key = eventName.equals(StringDecoder.decode(new byte[]{}, new byte[]{-104, -102})) ? 7 : 0;
                    break;
                // A name whose hash matches no case reports 0, the same code as a failed equals
                // check.
                default:
                    key = 0;
                    break;
            }
            // The key is sent as text, e.g. a match on the 525384130 case sends "8".
            Launcher.sink.report(3, String.valueOf(key));
        }
        return Unit.INSTANCE;
    }

    public final String eventName;
    public int state;
}
