/*
 * Tracks whether a fragment is really visible to the user and turns the framework's resume, pause,
 * hide and user-visible-hint callbacks into lazy hooks. setVisible and setInvisible flip the
 * shared lazyVisible flag, fire the hooks once per change and then pass the change down to child
 * LazyFragments. A child can only turn visible while its LazyFragment parent is lazily visible, so
 * visibility spreads top-down.
 */
package com.component.cornerstone.base;

import androidx.fragment.app.Fragment;

/**
 * <p>description：基于 androidx.fragment.app.Fragment 的基类，可实现懒加载</p>
 */
public class LazyFragment extends Fragment implements LazyLifecycle {
    /**
     * True between a setVisible that passed all checks and the next setInvisible; it guards both
     * methods, so repeated framework callbacks fire each hook only once per change.
     */
    public boolean lazyVisible;
    /**
     * Cleared on the first visible transition, so that transition calls onLazyFirstVisible and
     * every later one calls onLazyReVisible.
     */
    public boolean firstLoad = true;

    /**
     * deliver to child {@link #setInvisible} recursively
     */
    public final void dispatchInvisible() {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof LazyFragment) {
                ((LazyFragment) fragment).setInvisible();
            }
        }
    }

    /**
     * deliver to child {@link #setVisible} recursively
     */
    public final void dispatchVisible() {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof LazyFragment) {
                ((LazyFragment) fragment).setVisible();
            }
        }
    }

    /**
     * lazy load <b>current Fragment</b> call, then trigger the same call for sub-fragment
     */
    public final void setInvisible() {
        if (lazyVisible) {
            lazyVisible = false;
            onLazyInvisible();
            dispatchInvisible();
        }
    }

    /**
     * lazy load <b>current Fragment</b> call, then trigger the same call for sub-fragment
     */
    public final void setVisible() {
        // a child only becomes visible while its lazy parent is visible
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof LazyFragment && !((LazyFragment) parentFragment).isLazyVisible()) {
            return;
        }
        // All three framework conditions must hold; for example a resumed fragment whose
        // user-visible hint is false stays invisible until setUserVisibleHint(true) calls back
        // here.
        if (isResumed() && !isHidden() && getUserVisibleHint() && !lazyVisible) {
            lazyVisible = true;
            onLazyVisible();
            if (firstLoad) {
                firstLoad = false;
                onLazyFirstVisible();
            } else {
                onLazyReVisible();
            }
            // Runs after lazyVisible is set, so each child's parent check above already sees this
            // fragment as visible.
            dispatchVisible();
        }
    }

    public boolean isLazyVisible() {
        return lazyVisible;
    }

    public void onLazyInvisible() {
        LazyLifecycle.LazyHooks.onInvisible(this);
    }

    public void onLazyVisible() {
        LazyLifecycle.LazyHooks.onVisible(this);
    }

    public void onLazyReVisible() {
        LazyLifecycle.LazyHooks.onReVisible(this);
    }

    /**
     * first entry into
     */
    public void onLazyFirstVisible() {
        LazyLifecycle.LazyHooks.onFirstVisible(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            setInvisible();
        } else {
            setVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        setInvisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        setVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            setVisible();
        } else {
            setInvisible();
        }
    }
}
