/*
 * Response holding one AlnoLix strategy per unit id in insertion order, with the same 25-minute
 * age limit as AlnoLix.
 */
package org.syvato.mediation.common.server;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class AlnoLixCache extends BaseResponse2 {
    private final long updateTime = System.currentTimeMillis();
    private Map<String, AlnoLix> unitAlnoLixMap;

    public void addUnitStrategy(String unitId, AlnoLix strategy) {
        // Null or empty ids and null strategies are dropped silently. A repeated unit id replaces
        // the earlier strategy but keeps its original position in the LinkedHashMap.
        if (TextUtils.isEmpty(unitId) || strategy == null) {
            return;
        }
        if (unitAlnoLixMap == null) {
            unitAlnoLixMap = new LinkedHashMap<>();
        }
        unitAlnoLixMap.put(unitId, strategy);
    }

    public Map<String, AlnoLix> getUnitAlnoLixMap() {

        return unitAlnoLixMap;
    }

    public boolean isValid() {
        // Checks only the cache's own age and that it has an entry; the stored strategies' own
        // isValid is not consulted.
        return System.currentTimeMillis() - updateTime < 25 * 60 * 1000
                && unitAlnoLixMap != null && !unitAlnoLixMap.isEmpty();
    }

    public void setUnitAlnoLixMap(Map<String, AlnoLix> unitAlnoLixMap) {
        this.unitAlnoLixMap = unitAlnoLixMap;
    }

    @Override
    public String toString() {
        return super.toString();
    }


}
