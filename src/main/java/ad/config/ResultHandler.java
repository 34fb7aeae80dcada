package ad.config;

import ads.AdError2;

import org.syvato.mediation.common.server.AlnoLix;

/**
 * onStrategy receives a single AlnoLix; onResponse reports an AdError2.
 */
public abstract  class ResultHandler {
    public abstract void onStrategy(AlnoLix alnoLix);
    public abstract void onResponse(AdError2 error);
}
