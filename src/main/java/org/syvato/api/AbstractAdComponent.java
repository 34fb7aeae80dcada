/*
 * Empty abstract base type with no fields or methods of its own.
 */
package org.syvato.api;

public abstract class AbstractAdComponent {
}
