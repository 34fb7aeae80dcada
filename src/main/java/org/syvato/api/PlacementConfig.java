/*
 * Holds a placement's priority and the list of unit ids, exactly as passed in.
 */
package org.syvato.api;

import java.util.List;

public abstract class PlacementConfig
{
    
    public int    priority;
    public List unitIds;
    public PlacementConfig(int priority, List ids)
    {
        this.priority = priority;
        unitIds = ids;
    }
}
