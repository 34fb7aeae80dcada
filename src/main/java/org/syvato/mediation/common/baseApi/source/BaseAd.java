/*
 * Abstract serializable ad that holds the placement id given at construction and leaves destroy to
 * subclasses.
 */
package org.syvato.mediation.common.baseApi.source;

import java.io.Serializable;

public abstract class BaseAd implements Serializable{

    protected String mPlacementId;

    public BaseAd(String placementID) {
        mPlacementId = placementID;
    }

    public abstract void destroy();

    public String getPlacementId(){
        return mPlacementId;
    }
}
