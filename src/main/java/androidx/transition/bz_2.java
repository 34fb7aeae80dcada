/*
 * An empty abstract class: nothing to inherit, override or call.
 */
package androidx.transition;

public abstract class bz_2 {}
