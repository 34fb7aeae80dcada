/*
 * Declares an abstract class carrying no state or methods at all.
 */
package androidx.transition;

public abstract class gz_2 {}
