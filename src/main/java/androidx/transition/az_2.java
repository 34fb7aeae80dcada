/*
 * Declares an abstract class with no members, fields or methods.
 */
package androidx.transition;

public abstract class az_2 {}
