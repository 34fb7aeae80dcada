/*
 * Declares an abstract class that adds no fields or methods.
 */
package androidx.transition;

public abstract class lz_2 {}
