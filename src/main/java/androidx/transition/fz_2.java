/*
 * An abstract class with an empty body and no behaviour.
 */
package androidx.transition;

public abstract class fz_2 {}
