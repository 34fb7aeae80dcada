/*
 * Declares a memberless abstract class in the same package as the others.
 */
package androidx.transition;

public abstract class jz_2 {}
