/*
 * Defines the lazy visibility callbacks; LazyHooks holds static do-nothing defaults that
 * LazyFragment's hook methods call unless a subclass overrides them.
 */
package com.component.cornerstone.base;

public interface LazyLifecycle {

    /**
     * default handle callback
     */
    abstract class LazyHooks {

        public static void onInvisible(LazyLifecycle $this) {
        }

        public static void onVisible(LazyLifecycle $this) {
        }

        public static void onReVisible(LazyLifecycle $this) {
        }

        public static void onFirstVisible(LazyLifecycle $this) {
        }
    }
}
