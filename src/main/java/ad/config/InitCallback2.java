package ad.config;

import java.util.List;

import ads.AdError2;

/**
 * Result of loading the init sources: the list of org.syvato.mediation.common.server.AdSource, or an error.
 */
public abstract class InitCallback2 {
    public abstract void onSuccess(List list);

    public abstract void onError(AdError2 error);
}
