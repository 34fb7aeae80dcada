/*
 * Declares a memberless abstract class that cannot be instantiated directly.
 */
package androidx.transition;

public abstract class cz_2 {}
