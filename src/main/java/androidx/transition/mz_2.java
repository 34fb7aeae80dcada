/*
 * Empty abstract class, structurally identical to its sibling declarations here.
 */
package androidx.transition;

public abstract class mz_2 {}
