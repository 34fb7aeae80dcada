package disposable;

import lifecycle.Disposable;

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
        DisposableUtils.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return DisposableUtils.isDisposed(get());
    }

    public boolean replace(Disposable next) {
        return DisposableUtils.replace(this, next);
    }

    public boolean update(Disposable next) {
        return DisposableUtils.set(this, next);
    }
}
