/*
 * Declares an empty interface with no methods or constants.
 */
package org.syvato.mediation.mediation.basic.log;

public interface AdLogMarker {
}
