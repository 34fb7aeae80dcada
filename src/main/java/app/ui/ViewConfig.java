/*
 * Holds settings for a target view: radius, ratio, two delays, an animation flag and a root-view
 * flag. The view is held weakly, so these settings do not keep it alive, and getView returns null
 * once the view is cleared or collected.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import java.lang.ref.WeakReference;

public class ViewConfig {

    public WeakReference viewRef;
    public float radius = 10;
    public float ratio = 0.125f;
    public long delay = 500;
    public long fadeDelay = 500;
    public boolean animated = true;
    public boolean rootView = true;

    public final void clearView() {
        if (viewRef != null) {
            viewRef.clear();
        }
        viewRef = null;
    }

    /**
     * Negative delays, and a negative ratio below, fall back to their defaults of 500 and 0.125;
     * radius has no fallback.
     */
    public long getDelay() {
        return delay < 0 ? 500 : delay;
    }

    public long getFadeDelay() {
        return fadeDelay < 0 ? 500 : fadeDelay;
    }

    public float getRatio() {
        return ratio < 0 ? 0.125f : ratio;
    }

    public float getRadius() {
        return radius;
    }

    public View getView() {
        if (viewRef != null) {
            return (View) viewRef.get();
        }
        return null;
    }

    public boolean hasView() {
        return getView() != null;
    }

    public boolean isAnimated() {
        return animated;
    }

    public boolean isRootView() {
        return rootView;
    }

    public ViewConfig setDelay(long delay) {
        this.delay = delay;
        return this;
    }

    public ViewConfig setFadeDelay(long fadeDelay) {
        this.fadeDelay = fadeDelay;
        return this;
    }

    /**
     * A view counts as root when its parent is a DecorView, its id is android.R.id.content, or it
     * is a DecorView itself, matched by class name. A null view stores a reference to null and
     * sets root to false.
     */
    public ViewConfig setView(View view) {
        viewRef = new WeakReference(view);
        boolean root = false;
        if (view != null) {
            ViewParent vp = view.getParent();
            root = vp != null && TextUtils.equals(vp.getClass().getName(), "com.android.internal.policy.DecorView");
            if (!root) {
                root = view.getId() == android.R.id.content;
            }
            if (!root) {
                root = TextUtils.equals(view.getClass().getName(), "com.android.internal.policy.DecorView");
            }
        }
        this.setRootView(root);
        return this;
    }

    public ViewConfig setRootView(boolean rootView) {
        this.rootView = rootView;
        return this;
    }
}
