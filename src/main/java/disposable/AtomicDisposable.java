package disposable;

import actions.DisposeAction;
import helpers.ActionInvoker;
import lifecycle.Disposable;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicDisposable extends AtomicReference<DisposeAction> implements Disposable {
  private static final long serialVersionUID = 5718521705281392066L;

  public AtomicDisposable(DisposeAction onDispose) {
    super(onDispose);
  }

  @Override
  public void dispose() {
    if (get() != null) {
      ActionInvoker.invoke(getAndSet(null));
    }
  }

  @Override
  public boolean isDisposed() {
    return get() == null;
  }
}
