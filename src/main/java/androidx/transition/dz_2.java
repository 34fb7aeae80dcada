/*
 * An abstract class body with no fields, constructors or methods.
 */
package androidx.transition;

public abstract class dz_2 {}
