/*
 * Three mediation back ends, each with a short tag and optional URL, image scale and
 * network-priority settings.
 */
package org.syvato.api;

public enum MediationPlatform {
    ADMOB("adm"),
    MAX("max"),
    MEDIATION("shi");
    
    String mediationTag;
    String mediationUrl;
    double imageScale = 1.0d;
    boolean networkPrior;

        MediationPlatform(String str) {
        this.mediationTag = str;
    }

    /**
     * Setters change the shared enum constant and return it for chaining, so a value set once
     * applies to every user of that constant.
     */
    public MediationPlatform setImageScale(double d) {
        this.imageScale = d;
        return this;
    }

    public MediationPlatform setNetworkPrior(boolean z) {
        this.networkPrior = z;
        return this;
    }

    public MediationPlatform setUrl(String str) {
        this.mediationUrl = str;
        return this;
    }
}
