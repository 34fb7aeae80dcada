/*
 * Declares an empty abstract class with no fields or methods.
 */
package okio;

public abstract class hz_2 {}
