/*
 * Contract for holding Disposables, where add, remove and delete each report their outcome as a
 * boolean.
 */
package disposable;

import io.reactivex.disposables.Disposable;

public interface DisposableContainer {
    boolean add(Disposable task);
    boolean remove(Disposable value);
    boolean delete(Disposable task);
}
