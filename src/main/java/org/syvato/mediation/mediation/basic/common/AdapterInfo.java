/*
 * Mutable holder pairing an adapter class name with an event type and source tag.
 */
package org.syvato.mediation.mediation.basic.common;

public final class AdapterInfo {

    private String className;
    private String eventType;
    private String sourceTag;

    /**
     * All three values are stored as given, with no null or empty checks.
     */
    public AdapterInfo(String className, String eventType, String sourceTag) {
        this.className = className;
        this.eventType = eventType;
        this.sourceTag = sourceTag;
    }

    public String getClassName() {
        return className;
    }

    public String getEventType() {
        return eventType;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }
}
