/*
 * Base request payload: the id that ties a load to its cache entry, plus extra parameters
 * forwarded to the mediation adapter.
 */
package org.syvato.mediation.mediation.basic.common;

import java.util.HashMap;
import java.util.Map;

public abstract class AdRequest2 {
    public String requestId;
    public Map<String, Object> loadParams = new HashMap<>();
}
