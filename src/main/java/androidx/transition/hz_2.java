/*
 * Empty abstract class; only Object's members are available through it.
 */
package androidx.transition;

public abstract class hz_2 {}
