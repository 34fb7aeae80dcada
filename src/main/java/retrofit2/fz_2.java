/*
 * Declares an empty abstract class with no fields or methods.
 */
package retrofit2;

public abstract class fz_2 {}
