/*
 * Empty marker interface; implementing it adds no methods or behaviour.
 */
package org.syvato.mediation.mediation.basic.api;

public interface MediationMarker {
}
