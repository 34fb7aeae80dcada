/*
 * Starts or resumes Kotlin coroutines through their intercepted continuation, resuming with Unit.
 * Any throwable raised during that start is sent to a failure continuation. resumeWithError
 * completes that continuation with a failure Result and then throws the same throwable as
 * unchecked, so the calling thread sees it too. The startCoroutine variants first build the
 * coroutine from a suspend lambda with createCoroutineUnintercepted and then resume it the same
 * way as resumeWithUnit.
 */
package coroutine.resume;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.internal.DispatchedContinuationKt;

import kotlin.ResultKt;
import kotlin.Unit;

public abstract class ContinuationUtils {
    public static final void resumeWithError(Continuation $this$resumeWithError, Throwable ex) {
        try {
            Result.Companion companion = Result.Companion;
            $this$resumeWithError.resumeWith(ResultKt.createFailure(ex));
            // After the failure is delivered, ex is rethrown, and the catch passes it through
            // sneakyThrow so that no throws clause is needed; if resumeWith itself throws, that
            // throwable is rethrown instead.
            throw ex;
        } catch (Throwable t2) {
            throw sneakyThrow(t2);
        }
    }

    public static final void resumeWithUnit(Continuation $this$resumeWithUnit, Continuation failureTarget) {
        try {
            // intercepted wraps the continuation with its context's dispatcher, so
            // resumeCancellableWith resumes through that dispatcher rather than directly on this
            // thread.
            Continuation intercepted = IntrinsicsKt.intercepted($this$resumeWithUnit);
            Result.Companion companion = Result.Companion;
            DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE, null);
        } catch (Throwable t2) {
            resumeWithError(failureTarget, t2);
        }
    }

    public static final void startCoroutine(Function1 $this$startCoroutine, Continuation failureTarget) {
        try {
            Continuation intercepted = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted($this$startCoroutine, failureTarget));
            Result.Companion companion = Result.Companion;
            DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE, null);
        } catch (Throwable t2) {
            resumeWithError(failureTarget, t2);
        }
    }

    public static final void startCoroutineUndispatched(Function2 $this$startCoroutineUndispatched, Object receiver, Continuation failureTarget, Function1 onFinish) {
        try {
            Continuation intercepted = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted($this$startCoroutineUndispatched, receiver, failureTarget));
            Result.Companion companion = Result.Companion;
            // onFinish is passed as the third argument of resumeCancellableWith, the callback for
            // cancellation; the other two start methods pass null.
            DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE, onFinish);
        } catch (Throwable t2) {
            resumeWithError(failureTarget, t2);
        }
    }

    public static void startCoroutineUndispatched$default(Function2 block, Object receiver, Continuation completion, Function1 onFinish, int mask, Object unused) {
        // Bit 4 of mask means the caller left out onFinish, so null is used; the other bits are
        // not read.
        if ((mask & 4) != 0) {
            onFinish = null;
        }
        startCoroutineUndispatched(block, receiver, completion, onFinish);
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
