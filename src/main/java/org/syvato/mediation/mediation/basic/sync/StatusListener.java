/*
 * Marker interface with no methods, used only as the type of WorkTask's listener field.
 */
package org.syvato.mediation.mediation.basic.sync;

public interface StatusListener {
}
