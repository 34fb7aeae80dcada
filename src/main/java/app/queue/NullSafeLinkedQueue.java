package app.queue;

import app.util.TypeChecks;
import ui.dialog.QueueItem;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class NullSafeLinkedQueue
        extends ConcurrentLinkedQueue<QueueItem> {

    // Any non-null argument is reported absent; null goes on to the typed overload.
    @Override
    public final boolean contains(
            Object o) {
        if (o != null)
            return false;
        TypeChecks.checkType(o);
        return contains(null);
    }

    public boolean contains(QueueItem o) {
        return super.contains(o);
    }

    public int getSize() {
        return super.size();
    }

    // Any non-null argument is left in place; null goes on to the typed overload.
    @Override
    public final boolean remove(
            Object o) {
        if (o != null)
            return false;
        TypeChecks.checkType(o);
        return remove(null);
    }

    public boolean remove(QueueItem o) {
        return super.remove(o);
    }

    @Override
    public final int size() {
        return getSize();
    }
}
