/*
 * Describes one item layout by a set of ids and applies a cache record and push message to it.
 * Subclasses supply both the ids and the apply step.
 */
package ui.layout;

import android.content.Context;

import model2.CacheRecord;
import model2.PushMessage;

public abstract class ItemLayoutSpec {
    public abstract int[] getIds();

    public abstract void onApply(CacheRecord cr, PushMessage pm, Context ctx, int seq);

    /**
     * A public entry point that forwards unchanged to the subclass's onApply.
     */
    public void apply(CacheRecord cr, PushMessage pm,
                             Context ctx, int seq) {
        onApply(cr, pm, ctx, seq);
    }

    public final boolean isEmpty() {
        // True for a null or zero-length id array. getIds is called twice, so it should return the
        // same answer both times.
        return getIds() == null || getIds().length == 0;
    }
}
