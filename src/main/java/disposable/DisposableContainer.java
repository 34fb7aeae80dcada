package disposable;

import lifecycle.Disposable;

public interface DisposableContainer {
    boolean add(Disposable task);
    boolean remove(Disposable value);
    boolean delete(Disposable task);
}
