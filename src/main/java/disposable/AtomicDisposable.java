/*
 * Wraps an RxJava Action so that it runs at most once, on the first dispose call. The stored
 * Action doubles as the disposed flag: null means disposed, so an instance built with a null
 * Action reports disposed from the start.
 */
package disposable;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicDisposable extends AtomicReference<Action> implements Disposable {
  private static final long serialVersionUID = 5718521705281392066L;

  public AtomicDisposable(Action onDispose) {
    super(onDispose);
  }

  @Override
  public void dispose() {
    // getAndSet swaps in null atomically, so concurrent dispose calls see the action only once.
    // Any error thrown by it is rethrown through ExceptionHelper.wrapOrThrow.
    Action action = getAndSet(null);
    if (action != null) {
      try {
        action.run();
      } catch (Throwable ex) {
        throw ExceptionHelper.wrapOrThrow(ex);
      }
    }
  }

  @Override
  public boolean isDisposed() {
    return get() == null;
  }
}
