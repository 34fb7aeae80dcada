/*
 * Lazily created singleton holding one mutable unit id; each getInstance call also runs
 * MediationUtils.refreshIfDue before returning it.
 */
package org.syvato.api;

public class UnitIdStore extends AdGate {
    public static volatile UnitIdStore instance;
    public String unitId;

    public static UnitIdStore getInstance() {
        if (instance == null) {
            synchronized (UnitIdStore.class) {
                if (instance == null) {
                    instance = new UnitIdStore();
                }
            }
        }
        MediationUtils.refreshIfDue();
        return instance;
    }

    public void setUnitId(String str) {
        this.unitId = str;
    }
}
