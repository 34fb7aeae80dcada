package ad.preload;

import org.syvato.mediation.mediation.basic.api.AdError2;

/**
 * Describe an error when loading an ad.
 */
public final class LoadError extends AdError2 {
    /**
     * Copies code, message and mediation code and message from the given error; the last two super
     * arguments are always null.
     */
    public LoadError(AdError2 adError) {
        super(adError.getCode(), adError.getMessage(), adError.getMediationCode(), adError.getMediationMessage(), null, null);
    }
}
