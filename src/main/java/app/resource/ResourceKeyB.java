/*
 * Declares an empty abstract class with no fields or methods.
 */
package app.resource;

public abstract class ResourceKeyB {}
