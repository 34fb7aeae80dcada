/*
 * Holds one replaceable Disposable in an atomic slot, and every state change goes through RxJava's
 * DisposableHelper. Once disposed, the slot stays in the disposed state, and later updates are
 * refused.
 */
package disposable;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class SequentialDisposable extends AtomicReference<Disposable> implements Disposable {
    private static final long serialVersionUID = -754898800686245608L;

    public SequentialDisposable() {
    }

    public SequentialDisposable(Disposable initialDisposable) {
        lazySet(initialDisposable);
    }


    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }

    /**
     * Swaps in next without disposing the previous one. If this container is already disposed,
     * next is disposed instead and false is returned.
     */
    public boolean replace(Disposable next) {
        return DisposableHelper.replace(this, next);
    }

    /**
     * Unlike replace, this disposes the previous Disposable when swapping. A disposed container
     * likewise disposes next and returns false.
     */
    public boolean update(Disposable next) {
        return DisposableHelper.set(this, next);
    }
}
