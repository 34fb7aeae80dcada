/*
 * Declares an empty abstract type; subclasses would inherit nothing from it.
 */
package androidx.transition;

public abstract class ez_2 {}
