/*
 * Collects uncaught coroutine exceptions under whatever context key the caller supplies and
 * discards them, so failures reaching it are neither logged nor rethrown.
 */
package app.broadcast;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class IgnoringExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public IgnoringExceptionHandler(CoroutineContext.Key<?> key) {
        super(key);
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        // 忽略协程中的异常
    }
}
