/*
 * An abstract class with nothing declared inside its body.
 */
package androidx.transition;

public abstract class iz_2 {}
