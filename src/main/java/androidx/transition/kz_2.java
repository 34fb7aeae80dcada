/*
 * An abstract class whose body is empty, holding no state.
 */
package androidx.transition;

public abstract class kz_2 {}
