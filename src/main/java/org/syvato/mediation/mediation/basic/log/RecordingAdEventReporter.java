/*
 * Extends AdEventReporter with one isRecord boolean query.
 */
package org.syvato.mediation.mediation.basic.log;

public interface RecordingAdEventReporter extends AdEventReporter {
    boolean isRecord();
}
